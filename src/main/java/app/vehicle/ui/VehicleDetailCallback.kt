package app.vehicle.ui

import android.app.Activity
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.vehicle.VehicleDetailActivity

/**
 * RESULT_OK tells the caller to refresh. vehicleChanged is told before finish, so observers hear the
 * change.
 */
class VehicleDetailCallback(private val activity: VehicleDetailActivity) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        activity.setResult(Activity.RESULT_OK)
        OrderPayment.vehicleChanged.onNext(true)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
