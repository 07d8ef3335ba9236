/*
 * Opens CartActivity once the request succeeds. On failure it logs the error and shows it through
 * ApiManager, and does not navigate.
 */
package app.order.ui

import android.content.Intent
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.order.MyOrderActivity

class ToCartObserver(private val activity: MyOrderActivity) : LoadingObserver<BaseResponse>(activity, true) {
    override fun onSuccess(t: BaseResponse) {
        // Closes the loading dialog before moving to the cart screen.
        loadingDialog?.dismissLater()
        activity.startActivity(Intent(activity, CartActivity::class.java))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
