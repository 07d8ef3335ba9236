/*
 * initialize passes only the channel from AppGlobals to preInit. initUMeng is a separate call that
 * must be made later on this initializer, and both leave their string arguments null.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.base.AppGlobals
import com.umeng.commonsdk.UMConfigure

/**
 * Umeng analytics: pre-initialized at start-up, fully initialized by initUMeng once the user has
 * agreed to the privacy policy. The app key comes from the manifest (UMENG_APPKEY).
 */
class UMengInitializer : AppInitializer("UMengInitializer") {

    override fun initialize(app: Application) {
        UMConfigure.preInit(app, null, AppGlobals.channel)
    }

    fun initUMeng(app: Application) {
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null)
    }
}
