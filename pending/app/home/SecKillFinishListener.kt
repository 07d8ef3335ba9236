package app.home

import app.widget.DismissListener
import com.cyrivia.client.order.OrderPayment

object SecKillFinishListener : DismissListener {

    /**
     * Stateless and shared by every countdown; finishing sends true to refreshEvent.
     */
    override fun onFinish() {
        OrderPayment.refreshEvent.d(true)
    }
}
