/*
 * Ticks once per second, forwarding each tick and the finish to CountdownHolder's listener and
 * keeping its running flag current.
 */
package app.util

import android.os.CountDownTimer

class CountdownTicker(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        CountdownHolder.listener?.onFinish()
        CountdownHolder.running = false
    }

    override fun onTick(millisUntilFinished: Long) {
        CountdownHolder.listener?.onTick(millisUntilFinished)
        CountdownHolder.running = true
    }
}
