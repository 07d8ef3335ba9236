/*
 * Opens a point in whichever supported map app is installed on the device. detectInstalledMapApp
 * scans installed package names and returns the first match in the fixed order Gaode, Baidu,
 * Tencent, or UnKnown when none is present. Each MapApp constant turns a title and LatLng into a
 * URI in that app's own scheme and hands it to launchUri, which fires an ACTION_VIEW intent.
 * navigate ties these together: it shows a toast when no app is found and otherwise calls
 * showLocation. navigateToSearch is reachable only by callers that pick a MapApp themselves.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import toast.ToastUtils
import com.amap.api.maps.model.LatLng
import com.cyrivia.base.AppGlobals

object MapNavigator {

    /**
     * detectInstalledMapApp looks for packageName among installed packages, and each constant
     * overrides both actions with its own URI format.
     */
    enum class MapApp(val packageName: String) {
        /**
         * Detection returns this when no known app is found. Both actions do nothing, and navigate
         * shows a toast instead of calling them.
         */
        UnKnown("") {
            override fun navigateToSearch(context: Context, title: String, point: LatLng) {

            }

            override fun showLocation(context: Context, title: String, point: LatLng) {
            }
        },
        GaoDeNav("com.autonavi.minimap") {
            override fun navigateToSearch(context: Context, title: String, point: LatLng) {
                // The title is URL encoded, so a title holding & or = stays one query parameter.
                launchUri(context, "androidamap://arroundpoi?sourceApplication=" + AppGlobals.appName + "&keywords=${Uri.encode(title)}&lat=${point.latitude}&lon=${point.longitude}&dev=0")
            }

            override fun showLocation(context: Context, title: String, point: LatLng) {
                launchUri(context, "androidamap://viewMap?sourceApplication=" + AppGlobals.appName + "&poiname=${Uri.encode(title)}&lat=${point.latitude}&lon=${point.longitude}&dev=0")
            }
        },
        BaiduNav("com.baidu.BaiduMap") {
            override fun navigateToSearch(context: Context, title: String, point: LatLng) {
                // Coordinates are passed unchanged and declared as gcj02, the same system tagged
                // in the showLocation URI below.
                launchUri(context, "baidumap://map/place/search?query=${Uri.encode(title)}&location=${point.latitude},${point.longitude}&radius=10000&coord_type=gcj02&src=" + AppGlobals.appName)
            }

            override fun showLocation(context: Context, title: String, point: LatLng) {
                launchUri(context, "baidumap://map/marker?title=${Uri.encode(title)}&location=${point.latitude},${point.longitude}&coord_type=gcj02&traffic=on&src=" + AppGlobals.appName)
            }
        },
        TencentNav("com.tencent.map") {
            override fun navigateToSearch(context: Context, title: String, point: LatLng) {
                launchUri(context, "qqmap://map/search?keyword=${Uri.encode(title)}&center=${point.latitude},${point.longitude}&radius=1000000&referer=" + AppGlobals.appName)
            }

            override fun showLocation(context: Context, title: String, point: LatLng) {
                // The marker value packs title and coord separated by ';', so the title is URL
                // encoded.
                launchUri(context, "qqmap://map/marker?marker=title:${Uri.encode(title)};coord:${point.latitude},${point.longitude}&referer=" + AppGlobals.appName)
            }
        };

        /**
         * Any exception from parsing or starting the activity, such as no app handling the scheme,
         * is printed and swallowed, so callers get no signal that nothing opened.
         */
        fun launchUri(context: Context, uri: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse(uri)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 地图App搜索
         */
        abstract fun navigateToSearch(context: Context, title: String, point: LatLng)

        abstract fun showLocation(context: Context, title: String, point: LatLng)
    }

    /**
     * The when order sets the priority: with Gaode and Baidu both installed, Gaode wins.
     */
    fun detectInstalledMapApp(context: Context): MapApp {
        val pm = context.packageManager
        val list = pm.getInstalledPackages(0).map { it.packageName }
        return when {
            list.contains(MapApp.GaoDeNav.packageName) -> MapApp.GaoDeNav
            list.contains(MapApp.BaiduNav.packageName) -> MapApp.BaiduNav
            list.contains(MapApp.TencentNav.packageName) -> MapApp.TencentNav
            else -> MapApp.UnKnown
        }
    }

    @JvmStatic
    fun navigate(context: Context, title: String, point: LatLng) {
        detectInstalledMapApp(context).run {
            if (this == MapApp.UnKnown) {
                ToastUtils.show(context, "您尚未安装任何地图软件")
            } else {
                showLocation(context, title, point)
            }
        }
    }

}
