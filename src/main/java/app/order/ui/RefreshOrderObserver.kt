/*
 * When an order action succeeds, reloads the order list from the first page and shows the server's
 * message as a toast. On error, it logs the error and shows it.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.MyOrderActivity

class RefreshOrderObserver(private val activity: MyOrderActivity) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        // Set back to 1 so that loadOrders fetches from the first page again.
        activity.pageNum = 1
        activity.loadOrders()
        ToastUtils.show(activity, t.errorMsg)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
