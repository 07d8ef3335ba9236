/*
 * Observer for submitting an appraisal from ServiceOrderAppraiseActivity. Success broadcasts an
 * order update, shows the server message and closes the screen; errors go to the base handler, the
 * log and ApiManager.
 */
package app.order.view

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity

class AppraiseSubmitCallback(val activity: ServiceOrderAppraiseActivity) :
    LoadingObserver<BaseResponse>(activity, false) {
    override fun onSuccess(resp: BaseResponse) {
        loadingDialog?.dismissLater()
        // Emits true on orderUpdate so listeners reload before this screen closes.
        OrderPayment.orderUpdate.onNext(true)
        // Shows the response's errorMsg even on success, so the server text serves as the
        // confirmation.
        ToastUtils.show(activity, resp.errorMsg)
        activity. finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

}
