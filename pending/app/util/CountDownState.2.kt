/*
 * Process-wide countdown state: a running flag, the current timer and a single tick/finish
 * listener.
 */
package app.util

import android.os.CountDownTimer

object CountDownState {
    var running: Boolean = false
    var timer: CountDownTimer? = null
    var listener: TickListener? = null

    interface TickListener {
        fun onTick(remindTimeMillis: Long)
        fun onFinish()
    }
}
