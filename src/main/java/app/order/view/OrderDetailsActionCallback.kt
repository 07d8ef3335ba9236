/*
 * Observer for an action taken on the order details screen. Success shows the server message and
 * calls refresh so the screen reloads; errors go to the base handler, the log and ApiManager.
 */
package app.order.view

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class OrderDetailsActionCallback(private val activity: ServiceOrderDetailsActivity) :
    LoadingObserver<BaseResponse>(activity, false) {
    override fun onSuccess(resp: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, resp.errorMsg)
        // Runs after the toast, so the message appears while the details reload.
        activity.refresh()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
