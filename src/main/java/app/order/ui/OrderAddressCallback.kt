/*
 * Cart-screen counterpart of the buy-it-now address callback, finding views by id instead of
 * through a binding. An empty address list reveals the add-address row. Otherwise the first
 * address supplies addressId plus the name, mobile and address text, and the row is hidden.
 */
package app.order.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import com.cyrivia.client.order.OrderConfirmActivity

class OrderAddressCallback(val activity: OrderConfirmActivity) :
        LoadingObserver<List<Address>>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: List<Address>) {
        loadingDialog?.dismissLater()
        if (t.isEmpty()) {
            activity.findViewById<RelativeLayout>(R.id.rl_add_address).visibility = View.VISIBLE
        } else {
            // Setting addressId here is what lets the deliveryType 1 check in ConfirmClickListener
            // pass, provided the id is not negative.
            val address = t[0]
            activity.addressId = address.id
            activity.findViewById<TextView>(R.id.tv_person_user_name).text =
                    address.username + "     " + address.mobile
            activity.findViewById<TextView>(R.id.tv_person_address).text =
                    address.province + " " + address.city + " " + address.area + " " + address.snippet + " " + address.detail
            activity.findViewById<RelativeLayout>(R.id.rl_add_address).visibility = View.GONE
        }
    }
}
