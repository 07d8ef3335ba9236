/*
 * Turns a vehicle reply into a filled Vehicle and hands it back through
 * AddVehicleActivity.returnVehicle. On success the vehicle is set to the zhongKaCategory category
 * and given model data from brandSeriesModel. On error a toast asks the user to retake the photo
 * or type the details, and a blank Vehicle with only that category is returned instead, so the
 * caller gets a vehicle either way.
 */
package app.vehicle.ui

import app.network.LoadingObserver
import com.cyrivia.client.vehicle.AddVehicleActivity
import com.cyrivia.client.vehicle.NVehicle
import com.cyrivia.client.vehicle.Vehicle
import com.cyrivia.client.vehicle.model.VehicleCategory
import toast.ToastUtils

class VehicleAddCallback(private val activity: AddVehicleActivity) : LoadingObserver<NVehicle>(activity, true) {
    override fun onSuccess(vehicle: NVehicle) {
        loadingDialog?.dismissLater()
        // vehicle is asserted non-null, so a reply without one throws here before returnVehicle
        // runs.
        vehicle.vehicle!!.apply {
            categoryId = VehicleCategory.zhongKaCategory.id
            category = Vehicle.Category().apply { name = VehicleCategory.zhongKaCategory.name }
            modelId = brandSeriesModel.model_id
            // Joins the three names with hyphens; for example, brand "X", series "Y" and model "Z"
            // give "X-Y-Z".
            modelName = "${brandSeriesModel.brand_name}-${brandSeriesModel.series_name}-${brandSeriesModel.model_name}"
            AddVehicleActivity.returnVehicle(activity, this)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ToastUtils.show(activity, "您的行驶证未能正确识别，请重新拍摄或手动输入。")
        AddVehicleActivity.returnVehicle(activity, Vehicle().apply {
            categoryId = VehicleCategory.zhongKaCategory.id
            category = Vehicle.Category().apply { name = VehicleCategory.zhongKaCategory.name }
        })
    }
}
