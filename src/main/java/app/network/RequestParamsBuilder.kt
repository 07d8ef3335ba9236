/*
 * Assembles the common parameters sent with a request: a signature and timestamp, app and device
 * details, and, when they are available, the current location, the user's token and share code,
 * and the default vehicle's model. The LinkedHashMap keeps keys in insertion order.
 */
package app.network

import android.os.Build
import app.location.LocationHelper
import app.util.DeviceIdUtils
import app.vehicle.ui.VehicleHolder
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.account.AccountManager
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

fun buildParams(urlPath: String?): Map<String, Any> {
    val params = LinkedHashMap<String, Any>()

    val md5 = com.google.common.hash.Hashing.md5()
    // 签名与 timestamp 参数使用同一个时间戳
    val timestamp = ApiManager.timestamp()

    // The sign is the lowercase hex MD5 of the fixed key, urlPath, timestamp and "v1", joined by
    // "|". For example, path "/a" with timestamp 1700000000 gives input ending
    // "|/a|1700000000|v1". A null urlPath is concatenated as the text "null".
    val sign = md5.hashString("SIGN_KEY_PLACEHOLDER|" + urlPath + "|" + timestamp + "|v1", StandardCharsets.UTF_8).toString()
    params["sign"] = sign
    params["timestamp"] = timestamp
    params["version"] = "v1"
    params["plant"] = "android"
    params["appversion"] = AppGlobals.versionName ?: ""
    params["osversion"] = "Android:" + Build.VERSION.RELEASE
    params["device"] = Build.MODEL
    params["imei"] = DeviceIdUtils.getDeviceId(AppGlobals.context)
    params["channel"] = AppGlobals.channel ?: ""

    var poi = LocationHelper.currentPoi
    if (poi != null){
        params["lat"] = poi.getLatLonPoint().getLatitude()
        params["lng"] = poi.getLatLonPoint().getLongitude()

        var sb = StringBuilder()
        var prov = poi.provinceName
        if (prov != null) {
            sb.append(prov)
        }
        var city = poi.cityName
        if (city != null) {
            sb.append(city)
        }
        var district = poi.adName
        if (district != null) {
            sb.append(district)
        }
        var address = poi.snippet
        if (address != null) {
            sb.append(address)
        }
        var place = poi.title
        if (place != null) {
            sb.append(place)
        }
        // Address parts are joined without separators and null parts are skipped. The result is
        // URL-encoded as UTF-8, so spaces become "+".
        params["address"] = URLEncoder.encode(sb.toString(), "UTF-8")
        params["coordinatetype"] = "gcj02"
    }

    var profile = AccountManager.profile

    if (profile != null) {
        params["token"] = profile.token
        params["share_code"] = profile.shareCode
    }

    // An id of -1 marks that there is no default vehicle, and brand_id is then left out.
    if (VehicleHolder.defaultVehicle.id != -1L) {
        params["brand_id"] = VehicleHolder.defaultVehicle.modelId
    }

    return params
}
