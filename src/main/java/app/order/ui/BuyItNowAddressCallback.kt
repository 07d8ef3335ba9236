/*
 * Fills the delivery section of the buy-it-now confirm screen from an address list. An empty list
 * shows the add-address row instead. Errors are printed and passed to ApiManager.showError.
 */
package app.order.ui

import android.view.View
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.address.Address
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity

class BuyItNowAddressCallback(val activity: BuyItNowOrderConfirmActivity) :
    LoadingObserver<List<Address>>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
    override fun onSuccess(t: List<Address>) {
        loadingDialog?.dismissLater()
        if (t.isEmpty()) {
            activity.binding.rlAddAddress.visibility = View.VISIBLE
        } else {
            // Only the first address is used. Its id is stored as the activity's addressId, and
            // its name, mobile and full address are written into the binding's text views.
            val address = t[0]
            activity.addressId = address.id

            activity.binding.tvPersonUserName.text =
                    address.username + "     " + address.mobile
            activity.binding.tvPersonAddress.text =
                    address.province + " " + address.city + " " + address.area + " " + address.snippet + " " + address.detail
            activity.binding.rlAddAddress.visibility = View.GONE
        }
    }
}
