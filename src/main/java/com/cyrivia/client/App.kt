/*
 * Application entry point that runs a fixed list of startup initializers during onCreate, logging
 * each one's start and end with the time elapsed. Initializers are kept in an insertion-ordered
 * map keyed by name, so the order they are registered in is the order they run in.
 * SmartRefreshLayout's default header and footer are installed when the object is constructed,
 * which is before onCreate.
 */
package com.cyrivia.client

import android.app.Application
import bootstrap.AppInitializer
import com.google.common.base.Stopwatch
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import logging.AppLogger
import notification.NotificationInitializer
import app.oss.OssManagerInitializer
import app.route.ARouterInitTask
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.startup.ActivityMonitorInitializer
import app.startup.AppRuntimeInitializer
import app.startup.AuthInitializer
import app.startup.CartManagerInitializer
import app.startup.LocationInitializer
import startup.LogInitializer
import app.startup.OkhttpInitializer
import app.startup.QBSInitializer
import app.startup.RxJavaInitializer
import startup.SettingInitializer
import app.startup.WXInitializer
import app.startup.GetuiInitializer
import app.startup.WebSocketClientInitializer
import java.util.concurrent.TimeUnit

class App : Application() {

    companion object {

        const val defaultMode = 0
    }

    /**
     * Keyed by initializer name: registering a second initializer with an existing name replaces
     * the first one but keeps its original place in the order.
     */
    private val initializers = LinkedHashMap<String, AppInitializer>()

    init {
        // Set in the constructor so the defaults are in place before any refresh layout is
        // inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    fun register(initializer: AppInitializer) {
        initializers[initializer.name] = initializer
    }

    override fun onCreate() {
        super.onCreate()
        // Start-up initialization
        register(AppRuntimeInitializer())
        register(ActivityMonitorInitializer())
        register(LogInitializer())
        register(NotificationInitializer())
        register(OkhttpInitializer())
        register(SettingInitializer())
        register(QBSInitializer())
        register(WXInitializer())
        register(GetuiInitializer())
        register(ARouterInitTask())
        register(WebSocketClientInitializer())
        register(OssManagerInitializer())
        register(LocationInitializer())
        register(AuthInitializer())
        register(RxJavaInitializer())
        register(CartManagerInitializer())
        AppLogger.instance.info("begin to initialize")
        val stopwatch = Stopwatch.createStarted()
        // Each initializer runs one after another with this Application on the main thread. An
        // exception from one of them stops all the rest.
        for ((key, value) in initializers) {
            AppLogger.instance.info("\t $key begin to initialize")
            value.initialize(this)
            // The stopwatch is never reset, so the logged times add up: two initializers taking 5
            // ms and 3 ms log 5 and 8.
            AppLogger.instance.info(
                "\t $key end to initialize, eclipsed: ${
                    stopwatch.elapsed(TimeUnit.MILLISECONDS)
                }"
            )
        }
        AppLogger.instance.info(
            "end to initialize, eclipsed: ${
                stopwatch.elapsed(TimeUnit.MILLISECONDS)
            }"
        )
        stopwatch.stop()
    }
}
