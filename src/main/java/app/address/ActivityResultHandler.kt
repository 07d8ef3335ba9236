/*
 * Handles the results that come back to the place picker, choosing the action by the kind fixed
 * when the launcher was registered. The city pick updates both the search city and the header
 * label. The return from system settings re-checks location, either continuing with the permission
 * request or closing the screen. A successful add reloads both lists.
 */
package app.address

import android.app.Activity
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.location.LocationHelper
import com.cyrivia.client.R
import com.cyrivia.client.address.City
import com.cyrivia.client.address.SelectPoiActivity
import toast.ToastUtils

/**
 * SelectPoiActivity's result callbacks: 0 the city picker's answer (extra "city") becomes the city
 * that keyword searches run in; 1 back from the location settings: locate if location is now on,
 * else close; 2 an address was added: the lists load again.
 */
class ActivityResultHandler(val activity: SelectPoiActivity, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A cancelled city pick leaves the current city as it was.
                if (result.resultCode != Activity.RESULT_OK) return
                // A missing intent or a missing extra also returns with no change.
                val city = result.data?.getParcelableExtra<City>("city") ?: return
                // The presenter's title and the header label are set together, so the label always
                // names the city that searches use.
                activity.presenter.title = city.name
                activity.findViewById<TextView>(R.id.address_city_name).text = city.name
            }
            1 -> {
                // resultCode is not read here; after returning from settings the code checks the
                // location switch directly.
                if (LocationHelper.isLocationEnabled()) {
                    activity.requestLocationPermission()
                } else {
                    // Without location the screen has nothing to work with, so it closes after the
                    // toast.
                    ToastUtils.show(activity, "定位失败")
                    activity.finish()
                }
            }
            else -> {
                // Both lists reload only when the add screen reports success.
                if (result.resultCode != Activity.RESULT_OK) return
                activity.loadPoiList()
                activity.getMyAddressList()
            }
        }
    }
}
