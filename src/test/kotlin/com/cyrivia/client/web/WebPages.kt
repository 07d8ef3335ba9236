/*
 * Test helpers around WebActivity. open builds it from the app's own intent. The rest read what
 * Robolectric's shadow of the underlying platform WebView recorded, namely the JS interfaces and
 * the last loaded URL, from which lastMessage rebuilds JSON.
 */
package com.cyrivia.client.web

import android.webkit.WebView
import com.cyrivia.client.jsbridge.ExWebView
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app browser as its callers open it, and the page's side of the bridge. */
object WebPages {
    fun open(url: String): WebActivity =
        Robolectric.buildActivity(WebActivity::class.java, WebActivity.createIntent(RuntimeEnvironment.getApplication(), url))
            .setup().get()

    fun web(activity: WebActivity): ExWebView = activity.webView!!

    /** The platform WebView that X5 runs on here (no X5 core). */
    private fun system(activity: WebActivity) = web(activity).view as WebView

    /** The last URL the web view loaded (a page, or a `javascript:` message to the page). */
    fun loaded(activity: WebActivity): String? = shadowOf(system(activity)).lastLoadedUrl

    /** The JS interface the page reaches as `window.<name>`. */
    fun <T> bridge(activity: WebActivity, name: String): T {
        // The shadow returns the object registered under name; the unchecked cast means a wrong T
        // fails where the caller first uses it, not here.
        @Suppress("UNCHECKED_CAST")
        return shadowOf(system(activity)).getJavascriptInterface(name) as T
    }

    /**
     * The web view is still on [url]: a `javascript:` message leaves a real WebView on its page, while
     * Robolectric's records it as the current page.
     */
    fun stillOn(activity: WebActivity, url: String) {
        shadowOf(system(activity)).pushEntryToHistory(url)
    }

    /** The page finished loading (the web view's own client hears it). */
    fun finish(activity: WebActivity, url: String) {
        web(activity).webViewClient.onPageFinished(web(activity), url)
    }

    /** The JSON message the app last sent the page through `nativeBridge.handleMessageFromNative`. */
    fun lastMessage(activity: WebActivity): JSONObject? {
        // Null when nothing was loaded or the last load was a page, not a message; only the latest
        // message can be read, since each load replaces the last URL.
        val url = loaded(activity) ?: return null
        val prefix = "javascript:nativeBridge.handleMessageFromNative('"
        if (!url.startsWith(prefix)) return null
        val escaped = url.removePrefix(prefix).removeSuffix("');")
        // Undoes the escaping of the single-quoted JavaScript string before parsing, e.g. the text
        // {\"a\":\"it\'s\"} becomes {"a":"it's"}; text that is still not JSON makes JSONObject
        // throw.
        return JSONObject(escaped.replace("\\'", "'").replace("\\\"", "\"").replace("\\\\", "\\"))
    }
}

/** Forgets the screens started so far (a sign-in in @Before starts MainActivity). */
fun drainStarted() {
    val app = RuntimeEnvironment.getApplication()
    // Each read takes one recorded start off the list, so the loop ends once it is empty.
    while (shadowOf(app).nextStartedActivity != null) {
        // dropped
    }
}
