/*
 * On success, copies t.data.pick_up_days into the activity's pickUpDays; errors are logged and
 * shown. It is built with false, where the other callbacks here pass true.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.order.orderApi.NPickUpDays

class PickUpDaysCallback(val activity: OrderConfirmActivity) :
    LoadingObserver<NPickUpDays>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: NPickUpDays) {
        loadingDialog?.dismissLater()
        activity.pickUpDays = t.data.pick_up_days
    }
}
