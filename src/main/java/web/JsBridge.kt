/*
 * Gives JS interfaces a reply path: sendCallback wraps the error, data and callback id into a
 * BridgeResponse and posts an ActivityPushTask carrying it to the web view.
 */
package web

import app.handler.ActivityPushTask
import com.cyrivia.client.jsbridge.BridgeResponse
import com.cyrivia.client.jsbridge.ExWebView
import com.cyrivia.client.web.BridgeError

/** A JS interface whose methods answer the page through [sendCallback]. */
open class JsBridge(name: String, webview: ExWebView) : JsInterfaceBase(name, webview) {

    /** Posts the reply for [callbackId] to the page on the web view's thread; nothing when the page wants none. */
    fun sendCallback(error: BridgeError, data: Any?, callbackId: String?) {
        if (callbackId == null) return
        // View.post runs the task later on the view's UI thread, so sendCallback may be called
        // from the bridge's own thread.
        webview.post(ActivityPushTask(webview, BridgeResponse(error, data, callbackId)))
    }
}
