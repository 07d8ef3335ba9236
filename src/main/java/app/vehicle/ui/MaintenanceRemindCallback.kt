/*
 * Observes a reminder request. On success it dismisses the loading dialog, toasts the server's
 * errorMsg as feedback, then reloads the reminds so the list shows the change. Errors go to the
 * base handler, then are printed and shown by ApiManager.
 */
package app.vehicle.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.vehicle.MaintenanceRemindActivity
import toast.ToastUtils

class MaintenanceRemindCallback(private val activity: MaintenanceRemindActivity) : LoadingObserver<BaseResponse>(activity, false) {
    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, response.errorMsg)
        activity.loadReminds()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
