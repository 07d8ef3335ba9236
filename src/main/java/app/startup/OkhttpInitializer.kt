/*
 * Sets ServiceHolder.client once, so every user of it shares one connection pool and these limits.
 * WebSocketClientInitializer reads that field, so this must run before it. Each timeout bounds a
 * single connect, read or write wait, not the whole call. Interceptors run in the order added, so
 * ErrorReportInterceptor sees the request that HeadersInterceptor passes on.
 */
package app.startup

import android.app.Application
import app.network.ErrorReportInterceptor
import app.network.HeadersInterceptor
import bootstrap.AppInitializer
import com.cyrivia.base.ServiceHolder
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the one HTTP client that ServiceHolder hands out (ApiManager's Retrofit, downloads, the
 * websocket), with the app's interceptors.
 */
class OkhttpInitializer : AppInitializer("OkhttpInitializer") {

    override fun initialize(app: Application) {
        ServiceHolder.client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeadersInterceptor())
            .addInterceptor(ErrorReportInterceptor())
            .build()
    }
}
