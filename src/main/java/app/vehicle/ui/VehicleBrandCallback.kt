/*
 * Fills the brand screen from a brand reply. The brands are appended to the adapter's list rather
 * than replacing it, and the whole list is redrawn. The empty label shows only when this reply's
 * brandList is empty. Errors are printed and shown by ApiManager.
 */
package app.vehicle.ui

import android.view.View
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.vehicle.VehicleBrandActivity
import com.cyrivia.client.vehicle.model.NVehicleBrandList

class VehicleBrandCallback(private val activity: VehicleBrandActivity) : LoadingObserver<NVehicleBrandList>(activity, true) {
    override fun onSuccess(list: NVehicleBrandList) {
        loadingDialog?.dismissLater()
        activity.adapter.brands.addAll(list.brandList)
        activity.adapter.notifyDataSetChanged()
        activity.binding.tvEmpty.visibility = if (list.brandList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
