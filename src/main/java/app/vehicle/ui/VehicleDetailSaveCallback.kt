/*
 * On a successful save it sets RESULT_OK before finishing, so the caller receives it. It also
 * emits true on OrderPayment.vehicleChanged and raises the cached profile's userCarCount when a
 * profile is loaded. Errors keep the screen open and are printed and shown by ApiManager.
 */
package app.vehicle.ui

import android.app.Activity
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.vehicle.VehicleDetailActivity

class VehicleDetailSaveCallback(private val activity: VehicleDetailActivity) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        activity.setResult(Activity.RESULT_OK)
        OrderPayment.vehicleChanged.onNext(true)
        AccountManager.profile?.apply { userCarCount++ }
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

}
