/*
 * Observer used by ServiceOrderDetailsActivity. On success it only closes the loading dialog and
 * ignores the response body; on error it calls the base handler, shows the error and logs it.
 */
package app.order.view

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class OrderDetailsCallback(activity: ServiceOrderDetailsActivity) : LoadingObserver<BaseResponse>(activity, false) {

    override fun onSuccess(resp: BaseResponse) {
        loadingDialog?.dismissLater()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

}
