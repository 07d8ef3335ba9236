/*
 * Sets up a WebView for script-driven pages and runs a two-way message bridge with the page.
 * callHandler turns each call into a BridgeRequest and sends it as JSON to the page's
 * nativeBridge.handleMessageFromNative. When a ResponseCallback is given, it is stored under a
 * generated id, and a delayed timeout task can be posted for it. The page answers through the
 * "response" JavaScript interface, which removes and runs that callback. Requests made before the
 * first onPageFinished are queued and flushed there. Page events go to an optional
 * WebViewCallback, and detaching from the window drops all callbacks and timeouts.
 */
package com.cyrivia.client.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import web.callback.ResponseCallback
import web.callback.WebViewCallback
import androidx.collection.ArrayMap
import com.cyrivia.base.AppGlobals
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import app.handler.ActivityPushTask
import logging.AppLogger
import web.JsInterfaceBase
import web.WebLogs
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("SetJavaScriptEnabled")
class ExWebView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyle: Int = 0) : WebView(context, set, defStyle) {

    /**
     * Waiting callbacks keyed by callbackId. Each entry is removed when its response arrives or
     * the view detaches.
     */
    internal val callbacks = ArrayMap<String, ResponseCallback?>()
    /**
     * Timeout runnables posted on this view, under the same ids as callbacks, so a response can
     * cancel its own timeout.
     */
    private val timeoutTasks = ArrayMap<String, Runnable>()
    /**
     * Only ever incremented. It keeps callback ids unique even when two are made in the same
     * millisecond.
     */
    private var callbackCounter: Long = 0L
    /**
     * Non-null only until the first onPageFinished. While it exists, callHandler queues requests
     * here instead of sending them.
     */
    private var pendingMessages: MutableList<Any>? = ArrayList()
    private var listener: WebViewCallback? = null

    init {
        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true

        // Remote debugging of page content is enabled only when the app is built debuggable.
        setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // 【中文注释】网页缓存
        webSettings.cacheMode = -1
        webSettings.setAppCacheEnabled(true)
        val cacheDirPath = StringBuilder()
        // The `!!` makes construction throw if no external cache directory is available.
        context.externalCacheDir!!.absolutePath.apply {
            cacheDirPath.append(this)
        }
        webSettings.apply {
            setAppCachePath(cacheDirPath.toString())
            // 【中文注释】设置缓存的最大值
            setAppCacheMaxSize(5 * 1024 * 1024)
        }

        webSettings.apply {
            // 【中文注释】保存表单数据
            saveFormData = true
            savePassword = true
            loadWithOverviewMode = true
            useWideViewPort = true // 将图片调整到适合webview的大小
            textSize = WebSettings.TextSize.NORMAL
            textZoom = 100
            setSupportZoom(true) // 支持缩放
            builtInZoomControls = true // 设置内置的缩放控件
            displayZoomControls = false // 隐藏原生的缩放控件
        }

        webSettings.mediaPlaybackRequiresUserGesture = false

        webViewClient = BridgeWebViewClient()
        webChromeClient = BridgeWebChromeClient()

        val jsInterface = ResponseBridge(this)
        // Exposes ResponseBridge to page scripts under its name, "response", which gives the page
        // a way to reply.
        addJavascriptInterface(jsInterface, jsInterface.name)
    }

    fun setExWebViewListener(listener: WebViewCallback?) {
        this.listener = listener
    }

    @Keep
    inner class ResponseBridge(webView: ExWebView) : JsInterfaceBase("response", webView) {
        @JavascriptInterface
        fun response(data: String?, callbackId: String?) {
            if (callbackId == null) {
                return
            }
            callbacks.remove(callbackId).let {
                // Cancels the pending timeout first, so the timeout cannot fire after the response
                // has been delivered.
                timeoutTasks.remove(callbackId)?.let { task -> this@ExWebView.removeCallbacks(task) }
                it?.onResponse(data)
            }
        }
    }

    internal fun dispatchMessage(msg: Any?) {
        // The JSON is put inside a single-quoted JavaScript string. Backslashes are doubled first,
        // because escaping the quotes adds backslashes that must not be doubled again. For
        // example, {"a":1} becomes {\"a\":1}, which JavaScript reads back as the original text.
        val callbackStr = AppGlobals.gson.toJson(msg)
        val javascriptCommand = "javascript:nativeBridge.handleMessageFromNative('%s');"
            .format(callbackStr.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'"))
        AppLogger.instance.info("command: $javascriptCommand")
        loadUrl(javascriptCommand)
    }

    fun callHandler(
        handlerName: String, data: Any?, callback: ResponseCallback?, timeoutMillSecond: Long) {
        // No callback means no id, so the request goes fire-and-forget and gets no timeout.
        // Otherwise the id looks like JAVA_CB_3_<millis>.
        val callbackId = callback?.let {
            ("JAVA_CB_" + (++callbackCounter) + "_" + System.currentTimeMillis()).apply {
                callbacks[this] = callback
            }
        }
        // A timeout is scheduled only when there is a callback and the delay is positive. Zero or
        // a negative value waits indefinitely.
        if (callbackId != null && timeoutMillSecond > 0) {
            val task = ActivityPushTask(this, callbackId)
            timeoutTasks[callbackId] = task
            postDelayed(task, timeoutMillSecond) // 【中文注释】自动超时处理
        }
        val request = BridgeRequest(handlerName, data, callbackId = callbackId)
        // Before the first page finishes, the request is queued. After that the queue is null and
        // the request is sent right away.
        pendingMessages?.apply {
            add(request)
        } ?: dispatchMessage(request)
    }

    inner class BridgeWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
            listener?.onPageStarted(view, url, facIcon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Writes cookies to storage before the page is reported finished.
            CookieManager.getInstance().flush()
            // Sends the queued requests in call order, then drops the queue for good. Later page
            // loads never queue again.
            pendingMessages?.run {
                forEach {
                    dispatchMessage(it)
                }
                pendingMessages = null
            }
            listener?.onPageFinished(view, url)
        }

        /**
         * With no listener the result is false, and the WebView loads the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = listener?.shouldOverrideUrlLoading(view, url)
            ?: false

        override fun onReceivedError(
            view: WebView, errorCode: Int, description: String, failingUrl: String) {
            listener?.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun onLoadResource(view: WebView, url: String) {
            listener?.onLoadResource(view, url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            // Logs the error with a millisecond timestamp, then leaves the decision to the default
            // handling.
            WebLogs.logger.debug("[${WebLogs.timer.now(TimeUnit.MILLISECONDS)}]onReceivedSslError: $error")
            super.onReceivedSslError(view, handler, error)
        }

    }

    inner class BridgeWebChromeClient : WebChromeClient() {
        override fun onConsoleMessage(
            consoleMessage: ConsoleMessage?): Boolean {
            // A non-null message is logged and reported as handled (true). A null message returns
            // false.
            consoleMessage?.apply {
                WebLogs.logger.info("[${WebLogs.timer.now(TimeUnit.MILLISECONDS)}]message: %s, lineNumber: %d, sourceId: %s",
                    message(), lineNumber(), sourceId())

                return true
            }
            return false
        }

        override fun onProgressChanged(
            view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            listener?.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            // A title that is a substring of the current URL is not forwarded. For example, a
            // title equal to the URL itself is dropped.
            if (!(url.contains(title))) {
                listener?.onReceivedTitle(view, title)
            }
        }

        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams) = listener?.onShowFileChooser(
            webView, filePathCallback, fileChooserParams) ?: true
    }

    override fun onDetachedFromWindow() {
        // Clears callbacks and cancels every timeout task, so no callback or timeout runs for a
        // detached view. Replies that arrive later find no callback.
        callbacks.clear()
        timeoutTasks.values.forEach { removeCallbacks(it) }
        timeoutTasks.clear()
        super.onDetachedFromWindow()
    }
}
