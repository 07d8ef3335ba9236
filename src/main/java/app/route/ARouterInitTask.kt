package app.route

import android.app.Application
import bootstrap.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter

class ARouterInitTask : AppInitializer("ARouterInitializer") {

    /**
     * The first commit spelled out ARouter.init here through the router's private internals
     * (`_ARouter`'s logger, context, executor and handler, `LogisticsCenter.init`, then the
     * interceptor service at "/arouter/service/interceptor"); `ARouter.init` does exactly that, and
     * returns early on a second call. The route table is filled first, because
     * `LogisticsCenter.init` finds the generated tables only in an installed dex, and the
     * interceptor service is fetched by route at the end of init.
     */
    override fun initialize(app: Application) {
        RouteTable.register()
        ARouter.init(app)
    }
}
