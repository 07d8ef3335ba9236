/*
 * initX5Environment returns at once and nothing here waits for the core. Both callbacks only log.
 * The flag in onViewInitFinished tells whether the X5 core was loaded or the system fallback is in
 * use.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.tencent.smtt.sdk.QbSdk
import logging.AppLogger

/** Starts the Tencent X5 web view core (QbSdk) that WebActivity and ExWebView use. */
class QBSInitializer : AppInitializer("QBSInitializer") {

    override fun initialize(app: Application) {
        QbSdk.initX5Environment(app, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                AppLogger.instance.info("x5 core init finished")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                AppLogger.instance.info("x5 view init finished, x5 core: $isX5")
            }
        })
    }
}
