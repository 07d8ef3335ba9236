/*
 * Converts the search SDK's LatLonPoint into a map LatLng, keeping latitude and longitude as they
 * are.
 */
package maputil

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

/** The search SDK's point as a map point. */
fun LatLonPoint.toLatLng(): LatLng = LatLng(latitude, longitude)

/** Kotlin callers that name the holder: `MapUtils.toLatLng(point)`. */
object MapUtils {
    // JvmStatic gives Java callers a plain static method.
    @JvmStatic
    fun toLatLng(point: LatLonPoint): LatLng = point.toLatLng()
}
