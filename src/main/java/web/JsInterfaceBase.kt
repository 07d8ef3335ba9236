package web

import com.cyrivia.client.jsbridge.ExWebView

/** An object added to an [ExWebView] with addJavascriptInterface under [name]. */
open class JsInterfaceBase(val name: String, val webview: ExWebView)
