/*
 * Builds the add-vehicle list from the category reply. It appends one type-1 item with extra
 * cleared, one type-2 item, then one type-3 item per category, and redraws the list. For example,
 * 4 categories add 6 items after whatever the adapter already held. Errors go to ApiManager before
 * the stack trace is printed.
 */
package app.vehicle.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.vehicle.AddVehicleActivity
import com.cyrivia.client.vehicle.model.NVehicleCategoryList

class VehicleCategoryCallback(private val activity:AddVehicleActivity):LoadingObserver<NVehicleCategoryList>(activity, true) {
    override fun onSuccess(list: NVehicleCategoryList) {
        loadingDialog?.dismissLater()
        activity.adapter.items.add(AddVehicleActivity.AddVehicleItem(1).apply { extra = null })
        activity.adapter.items.add(AddVehicleActivity.AddVehicleItem(2))
        activity.adapter.items.addAll(list.categoryList.map {
            AddVehicleActivity.AddVehicleItem(3).apply { category = it }
        })
        activity.adapter.notifyDataSetChanged()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }
}
