/*
 * Opens the city picker from the place picker's city label. The current place goes into the
 * picker's intent, and the answer returns through the activity's registered launcher.
 */
package app.address

import android.view.View
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.address.CitySelectActivity
import com.cyrivia.client.address.SelectPoiActivity

/**
 * The city label of SelectPoiActivity: opens the city picker for the place shown (kind 0 when the
 * screen opened on a cached place, 1 after a new fix); the answer reaches ActivityResultHandler 0.
 */
class PoiClickListener(val activity: SelectPoiActivity, val poiItem: PoiItem, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The intent is built by CitySelectActivity.createIntent from the activity and the stored
        // place.
        activity.cityPickerLauncher.launch(CitySelectActivity.createIntent(activity, poiItem))
    }
}
