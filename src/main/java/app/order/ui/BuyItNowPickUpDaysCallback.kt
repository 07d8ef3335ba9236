/*
 * Stores the pick_up_days from a successful response on the buy-it-now activity. Errors are
 * printed and passed to ApiManager.showError.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity
import com.cyrivia.client.order.orderApi.NPickUpDays

class BuyItNowPickUpDaysCallback(val activity: BuyItNowOrderConfirmActivity) :
        LoadingObserver<NPickUpDays>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: NPickUpDays) {
        loadingDialog?.dismissLater()
        activity.pickUpDays=t.data.pick_up_days
    }
}
