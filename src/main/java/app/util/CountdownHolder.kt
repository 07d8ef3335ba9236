package app.util

import android.os.CountDownTimer

/**
 * Same shape as CountdownState but a separate object, written only by CountdownTicker.
 */
object CountdownHolder {
    var running = false
    var timer: CountDownTimer? = null
    var listener: CountdownListener? = null

    /** Starts a fresh 60-second countdown (the wait before another SMS code can be asked for). */
    fun start() {
        timer?.cancel()
        timer = CountdownTicker(60000L).also { it.start() }
    }

    interface CountdownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
