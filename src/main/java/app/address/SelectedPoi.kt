package app.address

import com.amap.api.services.core.LatLonPoint

/**
 * Paging fields start at zero and detail starts empty until set.
 */
class SelectedPoi(val point: LatLonPoint, var title: String) {
    var selectedIndex: Int = 0
    var pageSize: Int = 0
    var detail = ""
}
