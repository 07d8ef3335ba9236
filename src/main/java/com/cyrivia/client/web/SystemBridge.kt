/*
 * Exposes two calls to page script under the "system" bridge name. getHeaders answers with the
 * parameters buildParams produces for a URL path. logout signs the user out, finishes every
 * tracked activity, and starts the sign-in screen in a fresh task.
 */
package com.cyrivia.client.web

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.network.buildParams
import com.cyrivia.base.ActivityMonitor
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.SignInActivity
import com.cyrivia.client.jsbridge.ExWebView
import toast.ToastUtils
import web.JsBridge

@Keep
class SystemBridge(webView: ExWebView) : JsBridge("system", webView) {

    @JavascriptInterface
    fun getHeaders(urlPath: String, callbackId: String?) {
        // Without a callbackId nobody could receive the headers, so nothing is built.
        if (callbackId.isNullOrBlank()) return

        val headers = buildParams(urlPath)
        sendCallback(BridgeError.Ok, headers, callbackId)
    }

    @JavascriptInterface
    fun logout(message: String, callbackId: String?) {
        val context = AppGlobals.context
        ToastUtils.show(context, message)
        // The account is signed out before the activities are closed and the sign-in screen is
        // started.
        AccountManager.signOut()
        ActivityMonitor.instance.finishAll()
        val intent = Intent(context, SignInActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK, and NEW_TASK is needed because
        // AppGlobals.context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
