/*
 * Handles the result of an add-address request for AddressDetailActivity. Success closes the
 * loading dialog, shows a toast, returns RESULT_OK and finishes the activity; failure runs the
 * base handler, prints the trace and passes the error to ApiManager.showError.
 */
package app.address

import android.app.Activity
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.address.AddressDetailActivity
import toast.ToastUtils

class AddAddressCallback(val activity: AddressDetailActivity) : LoadingObserver<BaseResponse>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(o: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "添加地址成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
