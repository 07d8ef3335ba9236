package app.location

import com.amap.api.location.AMapLocationClient

/** The app's location singleton; LocationInitializer creates the client, the start-up checks use it. */
object LocationHelper {

    @JvmField
    var locationClient: AMapLocationClient? = null
}
