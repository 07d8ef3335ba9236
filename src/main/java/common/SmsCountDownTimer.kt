/*
 * Every instance of this CountDownTimer reports its ticks and finish to one listener held in the
 * companion object. That listener is whoever set it last, and when none is set the events are
 * dropped.
 */
package common

import android.os.CountDownTimer

/**
 * The wait before another SMS code may be asked for; ticks go to the one shared [listener]
 * (the screen showing the send button), which the screen clears when it is destroyed.
 */
class SmsCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    interface Listener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    companion object {
        var listener: Listener? = null
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener?.onFinish()
    }
}
