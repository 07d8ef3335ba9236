package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.Collections

/**
 * 1、添加需要添加的 headers 参数
 *
 */
class HeadersInterceptor : Interceptor {

    /**
     * Copies url, method, body and tags from the incoming request, adds extra headers, and
     * forwards the rebuilt request.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val httpUrl = oldRequest.url
        val method = oldRequest.method
        val body = oldRequest.body
        val tags = if (oldRequest.tags.isEmpty())
            LinkedHashMap<Class<*>, Any>()
        else
            oldRequest.tags.toMutableMap()

        val builder = oldRequest.headers.newBuilder()

        // 添加默认参数
        val params = RequestParamsBuilder.buildParams(httpUrl.b())
        for (entry in params.entries) {
            val key = entry.key
            val value = entry.value.toString()
            builder.add(key, value)
        }

        val headers = builder.build()

        val url = httpUrl ?: throw IllegalStateException("url == null")
        val finalHeaders = headers
        val finalBody: RequestBody? = body
        val finalTags = tags

        // The tags are copied into a fresh unmodifiable map, so later changes to the copy cannot
        // reach the outgoing request.
        val newRequest = Request(
            url, method, finalHeaders, finalBody, if (finalTags.isEmpty())
                emptyMap()
            else
                Collections.unmodifiableMap(LinkedHashMap(finalTags))
        )
        return chain.proceed(newRequest)
    }
}
