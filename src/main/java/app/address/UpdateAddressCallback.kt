/*
 * Handles the result of an update-address request for AddressDetailActivity. Success closes the
 * loading dialog, shows a toast, returns RESULT_OK and finishes the activity; failure runs the
 * base handler, shows the error through ApiManager and prints the trace.
 */
package app.address

import android.app.Activity
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.address.AddressDetailActivity
import toast.ToastUtils

class UpdateAddressCallback(val activity: AddressDetailActivity) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(o: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "更新地址成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }
}
