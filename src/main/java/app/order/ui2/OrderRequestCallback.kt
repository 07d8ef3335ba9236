/*
 * Observes an order-related API request with a loading dialog. On success it closes the dialog,
 * shows the response's errorMsg as a toast and publishes true on OrderPayment.paySuccess. On
 * failure it runs the base handling, shows the error through ApiManager and prints the stack
 * trace.
 */
package app.order.ui2

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment

class OrderRequestCallback(private val context: Context) : LoadingObserver<BaseResponse>(context, true) {
    override fun onSuccess(res: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(context, res.errorMsg)
        // Subscribers to paySuccess are notified only after the toast call, and only on success.
        OrderPayment.paySuccess.onNext(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

}
