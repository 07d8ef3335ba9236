package geo

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

/** The search SDK's point as a map point. */
fun LatLonPoint.toLatLng(): LatLng = LatLng(latitude, longitude)
