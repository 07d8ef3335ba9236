/*
 * Rebuilds each outgoing request with extra headers taken from buildParams for the request's
 * encoded path, keeping everything else as it was.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 1、添加需要添加的 headers 参数
 *
 */
class HeadersInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val httpUrl = oldRequest.url
        val method = oldRequest.method
        val body = oldRequest.body

        val builder = oldRequest.headers.newBuilder()

        // 添加默认参数
        val params = buildParams(httpUrl.encodedPath)
        for (entry in params.entries) {
            val key = entry.key
            val value = entry.value.toString()
            // Headers.Builder.add appends, so a key already on the request is sent twice rather
            // than replaced; values of any type are sent as their toString().
            builder.add(key, value)
        }

        val headers = builder.build()

        val finalHeaders = headers
        val finalBody: RequestBody? = body

        // The builder keeps the url, method, body and tags of the incoming request.
        val newRequest = oldRequest.newBuilder().headers(finalHeaders).method(method, finalBody).build()
        return chain.proceed(newRequest)
    }
}
