/*
 * Counts down from the given time in one-second ticks, passing each tick and the finish to the
 * CountdownState listener if one is set and updating its running flag.
 */
package app.util

import android.os.CountDownTimer

class TickCountDownTimer(remindTimeMillis: Long) :
    CountDownTimer(remindTimeMillis, 1000) {

    override fun onFinish() {
        val l = CountdownState.listener
        if (l != null) {
            l.onFinish()
        }
        CountdownState.running = false
    }

    override fun onTick(millisUntilFinished: Long) {
        val l = CountdownState.listener
        if (l != null) {
            l.onTick(millisUntilFinished)
        }
        CountdownState.running = true
    }
}
