package app.address

import com.amap.api.services.core.LatLonPoint

/**
 * Paging fields start at zero and detail starts empty until set.
 */
class SelectedPoi(@JvmField val point: LatLonPoint, @JvmField var title: String) {
    @JvmField var selectedIndex: Int = 0
    @JvmField var pageSize: Int = 0
    @JvmField var detail = ""

    /** The search keyword (kept in [detail]); later keyword pages query it again. */
    var keyword: String
        get() = detail
        set(value) {
            detail = value
        }

    /** The city searched in (the title the screen was opened with). */
    val city: String
        get() = title

    /** The city limiting the nearby search (a city name serves as well as a code). */
    val cityCode: String
        get() = title

    /** The keyword-search page counter. */
    val pageNum: Int
        get() = pageSize
}

/** SelectPoiActivity's name for its selection state. */
typealias PoiPresenter = SelectedPoi
