/*
 * Holds an OkHttpClient, a settable shared instance, and the listener interface through which
 * DownloadCallback reports downloads.
 */
package app.util

import okhttp3.OkHttpClient
import java.io.File

class FileDownloader {
    val client = OkHttpClient.Builder().build()

    companion object {
        @JvmField
        var instance: FileDownloader? = null
    }

    interface DownloadListener {
        fun onProgress(progress: Int)
        fun onError(error: Exception)
        fun onComplete(file: File)
    }
}
