/*
 * Runs as a named AppInitializer at start-up. The debuggable flag of the installed app decides
 * whether ARouter logs and prints stack traces. AppGlobals then supplies one info line with the
 * app's name, version, channel and package.
 */
package startup

import android.app.Application
import android.content.pm.ApplicationInfo
import bootstrap.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.base.AppGlobals
import logging.AppLogger

/**
 * Log set-up: a debuggable build also turns on the router's log (it must be set before ARouter
 * starts); then the runtime values are logged once.
 */
class LogInitializer : AppInitializer("LogInitializer") {

    override fun initialize(app: Application) {
        // Infix and binds tighter than !=, so the flag bit is masked first. FLAG_DEBUGGABLE is 2,
        // so flags 0x2 or 0x3 pass and 0x1 fails.
        if (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            ARouter.openLog()
            ARouter.printStackTrace()
        }
        AppLogger.instance.info(
            "${AppGlobals.appName} ${AppGlobals.versionName} (${AppGlobals.versionCode}), " +
                "channel ${AppGlobals.channel}, package ${AppGlobals.packageName}"
        )
    }
}
