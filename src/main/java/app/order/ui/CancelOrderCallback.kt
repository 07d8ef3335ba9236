/*
 * Handles the reply to a request made from MyOrderActivity. A failure is logged and shown through
 * ApiManager. On success it toasts the server's errorMsg, sets pageNum back to 1 and calls
 * loadOrders.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.MyOrderActivity

class CancelOrderCallback(val activity: MyOrderActivity) :
    LoadingObserver<BaseResponse>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, t.errorMsg)
        activity.pageNum = 1
        activity.loadOrders()
    }
}
