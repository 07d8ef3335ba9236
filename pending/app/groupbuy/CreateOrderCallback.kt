/*
 * After an order is created, the returned trans_id is stored in activity.receiveMobile. That value
 * is then passed to the payment picker and set as OrderPayment.orderId, and the step moves to
 * OrderPay.
 */
package app.groupbuy

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.groupbuy.GroupConfirmActivity
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.NCreateOrder

class CreateOrderCallback(private val activity: GroupConfirmActivity) : LoadingObserver(activity, true){
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(data: Any) {
        data as NCreateOrder
        loadingDialog?.dismiss()
        activity.receiveMobile = data.data.trans_id
        activity.showPaymentMethodPicker(activity.receiveMobile)
        OrderPayment.orderId = activity.receiveMobile
        OrderPayment.setStep(OrderPayment.Step.OrderPay)
    }
}
