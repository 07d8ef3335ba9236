/*
 * After a vehicle is deleted, it toasts success and removes the row at the position captured when
 * the callback was made, animating that one removal. It then emits true on
 * OrderPayment.vehicleChanged and lowers the cached profile's userCarCount when a profile is
 * loaded. Errors leave the list untouched.
 */
package app.vehicle.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.vehicle.VehicleManagementActivity
import toast.ToastUtils

class VehicleDeleteCallback(private val activity: VehicleManagementActivity, private val position: Int) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "删除成功")
        activity.adapter.vehicles.removeAt(position)
        activity.adapter.notifyItemRemoved(position)
        OrderPayment.vehicleChanged.onNext(true)
        AccountManager.profile?.apply { userCarCount-- }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

}
