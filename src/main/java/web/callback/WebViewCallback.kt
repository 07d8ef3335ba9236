/*
 * One interface gathering callbacks of both the web view client and the chrome client from the
 * com.tencent.smtt web view SDK. Some methods take nullable views and strings and others non-null
 * ones, so implementers must match each signature.
 */
package web.callback

import android.graphics.Bitmap
import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

interface WebViewCallback {
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
    fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)
    fun onLoadResource(view: WebView?, url: String?)
    /**
     * Returning true means the implementer takes over the chooser and must answer through
     * filePathCallback.
     */
    fun onShowFileChooser(view: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean
    fun onProgressChanged(view: WebView?, newProgress: Int)
    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
    fun onPageFinished(view: WebView, url: String)
    fun onReceivedTitle(view: WebView, title: String)
}
