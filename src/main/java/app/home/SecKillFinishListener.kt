/*
 * Countdown-finish handler that emits true on the order-payment refresh event.
 */
package app.home

import app.widget.CountDownFinishListener
import com.cyrivia.client.order.OrderPayment

object SecKillFinishListener : CountDownFinishListener {

    override fun onFinish() {
        OrderPayment.refreshEvent.onNext(true)
    }
}
