/*
 * Observes a reminder delete. On success it dismisses the loading dialog, toasts the server's
 * errorMsg and closes the settings screen. On error the screen stays open while the base handler,
 * the stack trace and ApiManager report it.
 */
package app.vehicle.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.vehicle.SettingRemindActivity
import toast.ToastUtils

class SettingRemindDeleteCallback(private val activity: SettingRemindActivity) : LoadingObserver<BaseResponse>(activity, false) {
    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, response.errorMsg)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
