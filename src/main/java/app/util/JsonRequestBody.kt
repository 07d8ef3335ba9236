/*
 * OkHttp request body that sends a byte array as application/json. setBody must run before the
 * body is written or measured, because body is lateinit.
 */
package app.util

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

open class JsonRequestBody : RequestBody() {
    val mediaType: MediaType = "application/json".toMediaType()
    lateinit var body: ByteArray

    fun setBody(strBody: String) {
        body = strBody.toByteArray()
    }

    override fun contentLength(): Long = body.size.toLong()

    override fun contentType(): MediaType = mediaType

    override fun writeTo(sink: BufferedSink) {
        sink.write(body)
    }
}
