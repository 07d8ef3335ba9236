/*
 * Finds the advertising image file in the app's external cache directory and reports whether it
 * exists.
 */
package advertising

import com.cyrivia.base.AppGlobals
import java.io.File

fun getDownloadFile(): File {
  val path = AppGlobals.context.externalCacheDir!!.absolutePath
  return File(path, "jll_advertising.png")
}

fun isDownloaded(): Boolean {
  return File(getDownloadFile().absolutePath).exists()
}
