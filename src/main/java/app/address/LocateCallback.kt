/*
 * Receives the located PoiItem for SelectPoiActivity. On success it closes the loading dialog,
 * shows the item's title in address_current_location and hands the item to returnSelectedPoi; on
 * failure it toasts the exception message after the base handler runs.
 */
package app.address

import android.widget.TextView
import app.network.LoadingObserver
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.R
import com.cyrivia.client.address.SelectPoiActivity
import toast.ToastUtils

class LocateCallback(val activity: SelectPoiActivity) : LoadingObserver<PoiItem>(activity, true) {

    override fun onSuccess(o: PoiItem) {
        val poiItem = o
        loadingDialog?.dismissLater()
        val addressText = activity.findViewById<TextView>(R.id.address_current_location)
        addressText.text = poiItem.title
        activity.returnSelectedPoi(poiItem)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.show(activity, "定位失败：" + e.message)
        e.printStackTrace()
    }
}
