/*
 * Shared, process-wide slot for the default vehicle; any code may replace it.
 */
package app.vehicle.ui

import com.cyrivia.client.vehicle.Vehicle

object VehicleHolder {
    //默认是个INVALID_VEHICLE
    var defaultVehicle: Vehicle = Vehicle.INVALID_VEHICLE
}
