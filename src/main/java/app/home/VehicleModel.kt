/*
 * Home-feed item wrapping one vehicle, typed as a vehicle entry.
 */
package app.home

import com.cyrivia.client.main.MainItem
import com.cyrivia.client.vehicle.Vehicle

class VehicleModel(val vehicle: Vehicle) :
    MainItem(MainItem.MainItemType.Vehicle)
