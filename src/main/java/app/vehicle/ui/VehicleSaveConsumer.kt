/*
 * One class serves both halves of a subscribe call, told apart by kind. Any kind other than 0
 * casts the value to Throwable, so such an instance only works as the error consumer; any other
 * value throws ClassCastException.
 */
package app.vehicle.ui

import app.network.ApiManager
import com.cyrivia.client.vehicle.VehicleManagementActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * The outcome of saving a vehicle from the vehicle list: kind 0 takes the answer and reloads the
 * list, kind 1 takes the error and shows it.
 */
class VehicleSaveConsumer(private val activity: VehicleManagementActivity, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 0) {
            activity.loadVehicles()
        } else {
            ApiManager.showError(value as Throwable)
        }
    }
}
