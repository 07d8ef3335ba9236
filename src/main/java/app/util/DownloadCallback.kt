/*
 * Receives an OkHttp response and writes its body to the file at path, reporting progress,
 * completion or errors to a FileDownloader.DownloadListener. Network failures, non-success status
 * codes and I/O errors all end in onError. Both streams are closed in finally.
 */
package app.util

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class DownloadCallback(
    val listener: FileDownloader.DownloadListener,
    val path: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        listener.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected response code ${response.code}")
            }
            val buffer = ByteArray(2048)
            val file = File(path)
            inputStream = response.body!!.byteStream()
            val totalLength = response.body!!.contentLength()
            var progressLength: Long = 0

            // FileOutputStream without append replaces any existing file at path.
            outputStream = FileOutputStream(file)
            var len: Int
            // read returns -1 at end of stream, and len carries each chunk's byte count into write
            // and the progress sum.
            while (inputStream?.read(buffer).also { len = it ?: -1 } != -1) {
                outputStream.write(buffer, 0, len)
                progressLength += len
                // Progress is a whole percentage of contentLength: 2048 of 10000 bytes gives 20.
                listener.onProgress(((progressLength * 1f / totalLength) * 100).toInt())
            }
            outputStream.flush()
            // onComplete fires only for a successful response; other status codes are reported
            // through onError.
            listener.onComplete(file)
        } catch (e: Exception) {
            listener.onError(e)
        } finally {
            closeQuietly(inputStream)
            closeQuietly(outputStream)
        }
    }

    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // Ignore exceptions on close
        }
    }
}
