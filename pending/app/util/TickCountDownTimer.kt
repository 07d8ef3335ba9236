package app.util

import android.os.CountDownTimer

class TickCountDownTimer(remindTimeMillis: Long) :
    CountDownTimer(remindTimeMillis, 1000) {

    override fun onFinish() {
        val l = CountDownState.listener
        if (l != null) {
            l.onFinish()
        }
        // running is cleared only after the listener has been notified.
        CountDownState.running = false
    }

    override fun onTick(millisUntilFinished: Long) {
        val l = CountDownState.listener
        if (l != null) {
            l.onTick(millisUntilFinished)
        }
        CountDownState.running = true
    }
}
