package app.util

import af.MediaType
import af.MediaType.Companion.toMediaType
import af.RequestBody
import nf.BufferedSink

/**
 * Body must be set with setBody before the request is sent, or lateinit access throws.
 */
internal open class JsonRequestBody : RequestBody() {
    val mediaType: MediaType = "application/json".toMediaType()
    lateinit var body: ByteArray

    fun setBody(strBody: String) {
        // Encodes with the platform default charset, which on Android is UTF-8.
        body = strBody.toByteArray()
    }

    override fun contentLength(): Long = body.size.toLong()

    override fun contentType(): MediaType = mediaType

    override fun writeTo(sink: BufferedSink) {
        sink.write(body)
    }
}
