/*
 * Ends a withdraw request. On success it shows the server message, signals a balance update and
 * finishes the activity; on error it shows the error and closes the password popup.
 */
package app.wallet

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.WithdrawActivity

class WithdrawCallback(private val activity: WithdrawActivity, private val popup: PasswordPopup) : LoadingObserver<BaseResponse>(activity, false) {



    override fun onSuccess(data: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, data.errorMsg)
        // Emits true on OrderPayment.balanceUpdate so its subscribers can refresh.
        OrderPayment.balanceUpdate.onNext(true)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
        popup.dismissPopup()
    }
}
