/*
 * Partial WebViewCallback that logs resource loads and load errors, each prefixed with the
 * milliseconds elapsed on WebLogger's timer. Subclasses supply the remaining callbacks.
 */
package web.callback

import com.tencent.smtt.sdk.WebView
import java.util.concurrent.TimeUnit
import web.WebLogger

abstract class LoggingWebViewCallback: WebViewCallback {
    /**
     * Returning false lets the web view load every URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // do nothing
        return false
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        WebLogger.logger.e("[${WebLogger.timer.elapsed(TimeUnit.MILLISECONDS)}]onLoadResource: $url")
    }

    /**
     * Uses the older error callback form, with an int code and the failing URL.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        WebLogger.logger.d("[${WebLogger.timer.elapsed(TimeUnit.MILLISECONDS)}]onReceiveError: errorCode: $errorCode, description: $description, failingUrl: $failingUrl")
    }
}
