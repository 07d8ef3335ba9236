/*
 * Observes a reminder request whose success only dismisses the loading dialog and toasts the
 * server's errorMsg, leaving the screen as it is. Errors go to the base handler, then are printed
 * and shown by ApiManager.
 */
package app.vehicle.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.vehicle.MaintenanceRemindActivity
import toast.ToastUtils

class MaintenanceRemindMessageCallback(private val activity: MaintenanceRemindActivity) : LoadingObserver<BaseResponse>(activity, false) {
    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, response.errorMsg)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
