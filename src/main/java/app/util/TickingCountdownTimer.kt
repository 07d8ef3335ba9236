/*
 * Ticks once per second, forwarding each tick and the finish to CountdownState's listener and
 * keeping its running flag current.
 */
package app.util

import android.os.CountDownTimer

class TickingCountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        CountdownState.listener?.onFinish()
        CountdownState.running = false
    }

    override fun onTick(millisUntilFinished: Long) {
        CountdownState.listener?.onTick(millisUntilFinished)
        CountdownState.running = true
    }
}
