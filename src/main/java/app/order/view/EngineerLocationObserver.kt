/*
 * Handles each engineer-location response. On success it fits the camera around the customer's
 * located point and the engineer and marks the customer. It then starts an asynchronous
 * driving-distance search from the engineer to the customer, whose result goes to
 * DistanceSearchListener. The map view's timeDisposable is disposed on error, or when the returned
 * status is anything but 10, which stops further polling.
 */
package app.order.view

import android.content.Context
import app.location.LocationHelper
import app.network.LoadingObserver
import maputil.toLatLng
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DistanceSearch
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.NEngineerLocation

class EngineerLocationObserver(private val mapView: OrderMapView, context: Context) : LoadingObserver<NEngineerLocation>(context,false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        mapView.timeDisposable.dispose()
    }
    override fun onSuccess(t: NEngineerLocation) {
        loadingDialog?.dismissLater()
        // Only a status other than 10 ends polling. This response is still drawn below.
        if (t.data.status != 10) {
            mapView.timeDisposable.dispose()
        }
        val engLat = t.data.lat
        val engLon = t.data.lng
        val locPoi = LocationHelper.locationPoi
        // Without a located customer point, nothing is drawn and no distance is searched.
        if (locPoi != null) {
            //设置缩放级别
            val startLatLon = locPoi.latLonPoint.latitude to locPoi.latLonPoint.longitude
            val endLatLon = engLat to engLon
            // Keys are latitudes and values are longitudes, so min and max give the box corners.
            // For example, customer (30.2, 120.1) and engineer (30.3, 120.0) give southwest (30.2,
            // 120.0) and northeast (30.3, 120.1). The map is never empty, so min and max never
            // return null.
            val pointMap = mapOf(startLatLon, endLatLon)
            val southwestLatLng = LatLng(pointMap.keys.minOrNull()!!, pointMap.values.minOrNull()!!)
            val northeastLatLng = LatLng(pointMap.keys.maxOrNull()!!, pointMap.values.maxOrNull()!!)
            // The 150 is the padding in pixels that keeps both points off the map edge.
            mapView.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds(southwestLatLng, northeastLatLng), 150))
            //添加地图上的marker点
            val markerOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_app_map))
            // The marker goes on the customer's point. The engineer's coordinates go only to
            // DistanceSearchListener.
            mapView.aMap.addMarker(markerOptions.position(locPoi.latLonPoint.toLatLng()))
            //计算工程师到客户位置的距离
            val mDistanceSearch= DistanceSearch(mapView.context)
            mDistanceSearch.setDistanceSearchListener(DistanceSearchListener(mapView, engLat, engLon))
            val mDistanceQuery=DistanceSearch.DistanceQuery()
            //起点，支持多个起点
            mDistanceQuery.addOrigins(LatLonPoint(engLat, engLon))
            //终点
            mDistanceQuery.setDestination(locPoi.latLonPoint)
            //1代表驾车模式，0代表直线距离
            mDistanceQuery.type=1
            // The search runs asynchronously, and its result arrives in the listener set above.
            mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery)
        }
    }
}
