package app.wallet

import app.network.ApiManager
import app.network.LoadingObserver
import app.util.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.WithdrawActivity

class WithdrawCallback(private val activity: WithdrawActivity, private val popup: PasswordPopup) : LoadingObserver<BaseResponse>(activity, false) {



    override fun onSuccess(data: BaseResponse) {
        loadingDialog?.dismiss()
        ToastUtils.showToast(activity, data.errorMsg)
        OrderPayment.paySuccessEvent.value = true
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.instance.showError(e)
        popup.dismissPopup()
    }
}
