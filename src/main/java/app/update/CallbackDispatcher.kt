/*
 * Sends each FileDownloader event to every callback in UpdateHelper.callbacks, in list order, and
 * renames onProgress to onDownloadProgress along the way.
 */
package app.update

import app.util.FileDownloader
import java.io.File

class CallbackDispatcher : FileDownloader.DownloadListener {
    override fun onError(e: Exception) {
        // If the callbacks list is empty, each event does nothing.
        UpdateHelper.callbacks.forEach { callback ->
            callback.onError(e)
        }
    }

    override fun onComplete(file: File) {
        UpdateHelper.callbacks.forEach { callback ->
            callback.onComplete(file)
        }
    }

    override fun onProgress(progress: Int) {
        UpdateHelper.callbacks.forEach {
            it.onDownloadProgress(progress)
        }
    }
}
