/*
 * Handles the address-list reply on the group-buy confirm screen. Only the first address is shown,
 * or the add-address row is revealed when the list is empty. Errors are reported through
 * ApiManager.
 */
package app.groupbuy

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import com.cyrivia.client.groupbuy.GroupConfirmActivity

class AddressLoadCallback(private val activity: GroupConfirmActivity) : LoadingObserver(activity, true){
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(data: Any) {
        // This is an unchecked cast. A reply that is not a List fails here, but the element type
        // is only checked when data[0] is read.
        data as List<Address>
        loadingDialog?.dismiss()
        if (data.isEmpty()) {
            activity.findViewById<RelativeLayout>(R.id.rl_add_address).setVisibility(View.VISIBLE)
        } else {
            val model = data[0]
            // The address id goes into selectedIndex, and GroupConfirmClickListener requires
            // selectedIndex to be 0 or more before it submits an orderType 1 order.
            activity.selectedIndex = model.id
            activity.findViewById<TextView>(R.id.tv_person_user_name).setText(model.username + "     " + model.mobile)
            // The six address parts are joined with single spaces. Above, the name and mobile are
            // separated by five spaces.
            activity.findViewById<TextView>(R.id.tv_person_address).setText(model.province + " " + model.city + " " + model.area + " " + model.snippet + " " + model.title + " " + model.detail)
            activity.findViewById<RelativeLayout>(R.id.rl_add_address).setVisibility(View.GONE)
        }
    }

}
