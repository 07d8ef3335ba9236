/*
 * Finishes the appraisal flow once the server accepts it: dismisses the loading dialog, shows the
 * server's message, emits true on OrderPayment.orderPayEvent, then closes the activity. Failures
 * are logged and passed to ApiManager.showError.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderAppraiseActivity
import com.cyrivia.client.order.OrderPayment

class AppraiseDoneCallback(val activity: OrderAppraiseActivity) :
    LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(o: BaseResponse) {
        val response = o as BaseResponse
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, response.errorMsg)
        OrderPayment.orderPayEvent.onNext(true)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

}
