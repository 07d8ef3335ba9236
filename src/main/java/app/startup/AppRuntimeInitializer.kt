/*
 * Startup step that reads package and manifest data once and stores it, together with shared
 * helpers, in AppGlobals fields, including the WX_APP_ID meta-data as appId.
 */
package app.startup

import android.app.Application
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.pm.PackageInfoCompat
import app.util.DeviceIdUtils
import bootstrap.AppInitializer
import com.cyrivia.base.AppGlobals
import com.google.gson.Gson

/**
 * Fills [AppGlobals] with the process-wide values every later initializer and screen reads: the
 * application context, a main-thread handler, the shared Gson, the app's name, package, version,
 * channel (manifest meta-data "CHANNEL") and device id.
 */
class AppRuntimeInitializer : AppInitializer("AppRuntimeInitializer") {

    override fun initialize(app: Application) {
        AppGlobals.context = app
        AppGlobals.handler = Handler(Looper.getMainLooper())
        AppGlobals.gson = Gson()
        AppGlobals.packageName = app.packageName
        AppGlobals.appName = app.applicationInfo.loadLabel(app.packageManager).toString()
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        AppGlobals.versionName = packageInfo.versionName
        // The long version code is cut to its low 32 bits; a typical code such as 120 stays
        // unchanged.
        AppGlobals.versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
        // Without GET_META_DATA, metaData comes back null.
        val metaData = app.packageManager
            .getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // Without any meta-data, both channel and appId stay null; getString also gives null for a
        // value that is not a string.
        AppGlobals.channel = metaData?.getString("CHANNEL")
        AppGlobals.appId = metaData?.getString("WX_APP_ID")
        AppGlobals.deviceId = DeviceIdUtils.getDeviceId(app)
    }
}
