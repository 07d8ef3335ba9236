/*
 * Reports any Throwable raised further down the OkHttp chain to MobclickAgent, then rethrows it so
 * the caller still fails; HTTP error statuses return normally and are not reported.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import com.cyrivia.base.AppGlobals
import com.umeng.analytics.MobclickAgent

class ErrorReportInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: Throwable) {
            MobclickAgent.reportError(AppGlobals.context, e)
            throw e
        }
    }

}
