package app.route

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.service.InterceptorService
import k4.LogisticsCenter
import m4.ARouterCore
import m4.ARouterHolder
import w9.AppInitializer

class ARouterInitTask : AppInitializer("ARouterInitializer") {

    override fun init(app: Application) {
        // Returns early on a second call, so setup runs only once.
        if (ARouterHolder.initialized) {
            return
        }
        ARouterHolder.logger = ARouterCore.logger
        ARouterHolder.logger.info("ARouter::", "ARouter init start.")
        // The core fields are set under the ARouterCore class lock, and initialized is set before
        // mainHandler.
        synchronized(ARouterCore::class.java) {
            ARouterCore.application = app
            LogisticsCenter.init(app, ARouterCore.threadPoolExecutor)
            ARouterHolder.logger.info("ARouter::", "ARouter init success!")
            ARouterCore.initialized = true
            ARouterCore.mainHandler = Handler(Looper.getMainLooper())
        }
        // This flag must be set before the interceptor service is built, because that navigation
        // runs through the router.
        ARouterHolder.initialized = true
        if (ARouterHolder.initialized) {
            ARouterCore.interceptorService =
                ARouterHolder.router().build("/arouter/service/interceptor").navigation() as InterceptorService
        }
        // Logged on every successful first init, after the interceptor service is fetched.
        ARouterHolder.logger.info("ARouter::", "ARouter init over.")
    }
}
