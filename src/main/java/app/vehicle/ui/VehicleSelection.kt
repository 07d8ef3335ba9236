/*
 * Carries the chosen brand, category and series, with mutable paging and search state that starts
 * at page 1, size 1 and an empty keyword.
 */
package app.vehicle.ui

import com.cyrivia.client.vehicle.model.VehicleBrand
import com.cyrivia.client.vehicle.model.VehicleCategory
import com.cyrivia.client.vehicle.model.VehicleSeries

class VehicleSelection(val brand: VehicleBrand, val category: VehicleCategory, val series: VehicleSeries) {
    var page: Int = 1
    var pageSize: Int = 1
    var keyword: String = ""
}
