/*
 * Starts route planning to a named destination in an installed map app. detectInstalledRouteApp
 * picks the first installed package in the order Gaode, Baidu, Tencent, falling back to UnKnown.
 * navigateRoute shows a toast when nothing is found. Otherwise it calls that constant's planRoute,
 * which builds a scheme-specific URI with the destination name and coordinates and opens it
 * through launchUri as an ACTION_VIEW intent.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import toast.ToastUtils
import com.amap.api.maps.model.LatLng
import com.cyrivia.base.AppGlobals
import java.net.URISyntaxException

object RouteNavigator {

    enum class RouteApp(val packageName: String) {
        /**
         * Returned when no known app is installed; planRoute does nothing here and navigateRoute
         * never calls it.
         */
        UnKnown("") {
            override fun planRoute(context: Context, address: String, point: LatLng) {

            }
        },
        GaoDeNav("com.autonavi.minimap") {
            override fun planRoute(context: Context, address: String, point: LatLng) {
                // Uses the amapuri scheme rather than androidamap; the destination name is
                // URL encoded.
                launchUri(context, "amapuri://route/plan?sourceApplication=" + AppGlobals.appName + "&dname=${Uri.encode(address)}&dlat=${point.latitude}&dlon=${point.longitude}")
            }
        },
        BaiduNav("com.baidu.BaiduMap") {
            override fun planRoute(context: Context, address: String, point: LatLng) {
                // The '|' between name and latlng is part of Baidu's destination syntax, so the
                // address is URL encoded.
                launchUri(context, "baidumap://map/direction?destination=name:${Uri.encode(address)}|latlng:${point.latitude},${point.longitude}&src=" + AppGlobals.appName + "&coord_type=gcj02")
            }
        },
        TencentNav("com.tencent.map") {
            override fun planRoute(context: Context, address: String, point: LatLng) {
                // type=drive asks for a driving route, while the other two apps get no travel mode
                // in their URIs.
                launchUri(context, "qqmap://map/routeplan?type=drive&to=${Uri.encode(address)}&tocoord=${point.latitude},${point.longitude}&referer=" + AppGlobals.appName)
            }
        };

        /**
         * Only URISyntaxException is caught here. Any other exception from startActivity, such as
         * no activity for the scheme, reaches navigateRoute's caller.
         */
        fun launchUri(context: Context, uri: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse(uri)
                context.startActivity(intent)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        }

        abstract fun planRoute(context: Context, address: String, point: LatLng)
    }

    private fun detectInstalledRouteApp(context: Context): RouteApp {
        val pm = context.packageManager
        val list = pm.getInstalledPackages(0).map { it.packageName }
        return when {
            // The check order is the priority: a device with Baidu and Tencent both present gets
            // Baidu.
            list.contains(RouteApp.GaoDeNav.packageName) -> RouteApp.GaoDeNav
            list.contains(RouteApp.BaiduNav.packageName) -> RouteApp.BaiduNav
            list.contains(RouteApp.TencentNav.packageName) -> RouteApp.TencentNav
            else -> RouteApp.UnKnown
        }
    }

    @JvmStatic
    fun navigateRoute(context: Context, target: String, point: LatLng) {
        detectInstalledRouteApp(context).run {
            if (this == RouteApp.UnKnown) {
                ToastUtils.show(context, "您尚未安装任何地图软件")
            } else {
                planRoute(context, target, point)
            }
        }
    }
}
