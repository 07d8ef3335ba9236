/*
 * Shared running flag, timer and listener that TickingCountdownTimer updates and forwards ticks
 * to.
 */
package app.util

import android.os.CountDownTimer

object CountdownState {
    var running = false
    var timer: CountDownTimer? = null
    var listener: CountdownListener? = null

    interface CountdownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
