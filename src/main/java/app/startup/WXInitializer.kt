/*
 * Creates the api with signature checking on (the true argument) and registers the app id. Only
 * after that does it publish the api through WxApiHolder, so readers of WxApiHolder.wxApi get an
 * already registered instance.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.base.AppGlobals
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wxcallback.WxApiHolder

/**
 * Creates the WeChat OpenSDK api that share, pay and sign-in use, and registers the app with
 * WeChat. The app id is not in the code; it comes from AppGlobals.appId.
 */
class WXInitializer : AppInitializer("WXInitializer") {

    override fun initialize(app: Application) {
        val wxApi = WXAPIFactory.createWXAPI(app, AppGlobals.appId, true)
        wxApi.registerApp(AppGlobals.appId)
        WxApiHolder.wxApi = wxApi
    }
}
