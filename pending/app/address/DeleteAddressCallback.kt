package app.address

import android.app.Activity
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.address.AddressDetailActivity
import r7.ToastUtils

/**
 * Same flow as adding: close the dialog, report, return RESULT_OK and finish.
 */
class DeleteAddressCallback(val activity: AddressDetailActivity) : LoadingObserver(activity, true) {
    override fun onSuccess(o: Any) {
        loadingDialog?.close()
        ToastUtils.show(activity, "删除成功")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // The base class runs first, then the error is shown and logged.
        ApiManager.instance.showError(e)
        e.printStackTrace()
    }
}
