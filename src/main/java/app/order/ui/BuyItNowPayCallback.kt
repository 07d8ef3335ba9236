/*
 * Handles the buy-it-now create-order response. The returned trans_id is stored on the activity
 * and the pay-method dialog is opened with it. The same id is then registered with OrderPayment as
 * an order payment, and true is emitted on payEvent.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.NCreateOrder

class BuyItNowPayCallback(val activity: BuyItNowOrderConfirmActivity) :
    LoadingObserver<NCreateOrder>(activity, true) {
        override fun onError(e: Throwable) {
            super.onError(e)
            e.printStackTrace()
            ApiManager.showError(e)
        }

        override fun onSuccess(t: NCreateOrder) {
            loadingDialog?.dismissLater()
            // transId is set first because each following step reads it back from the activity.
            activity.transId = t.data.trans_id
            activity.showPayMethodDialog(activity.transId)
            OrderPayment.setTransId(activity.transId)
            OrderPayment.setPayType(OrderPayment.PayType.OrderPay)
            OrderPayment.payEvent.onNext(true)
        }
    }
