/*
 * Receives the createOrder result started by ConfirmClickListener action 4. It stores trans_id on
 * the activity, opens the pay-method dialog and registers the id with OrderPayment as an order
 * payment before emitting true on payEvent. Errors are printed and shown.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.NCreateOrder

class OrderPayCallback(val activity: OrderConfirmActivity) :
        LoadingObserver<NCreateOrder>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)

    }

    override fun onSuccess(t: NCreateOrder) {
        loadingDialog?.dismissLater()
        activity.transId = t.data.trans_id
        activity.showPayMethodDialog(activity.transId)
        OrderPayment.setTransId(activity.transId)
        OrderPayment.setPayType(OrderPayment.PayType.OrderPay)
        OrderPayment.payEvent.onNext(true)
    }
}
