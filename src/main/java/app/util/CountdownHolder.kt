package app.util

import android.os.CountDownTimer

/**
 * Same shape as CountdownState but a separate object, written only by CountdownTicker.
 */
object CountdownHolder {
    var running = false
    var timer: CountDownTimer? = null
    var listener: CountdownListener? = null

    interface CountdownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
