package web

import com.cyrivia.base.AppGlobals
import com.cyrivia.client.share.NShareWebPageModel
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.web.BridgeError
import com.cyrivia.client.web.CommonBridge
import com.cyrivia.client.web.WebActivity
import web.callback.ResponseCallback

/**
 * Takes the page's reply to "queryShare" and opens the share dialog: the page's share data when it
 * answers with code Ok, else the current URL with the page title and no description.
 */
class ShareQueryCallback(private val activity: WebActivity) : ResponseCallback {

    override fun onResponse(data: String?) {
        activity.runOnUiThread { share(data) }
    }

    private fun share(data: String?) {
        val webView = activity.webView ?: return
        val response = try {
            AppGlobals.gson.fromJson(data, NShareWebPageModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val model = response?.takeIf { it.errorCode == BridgeError.Ok.errorCode }?.data
            ?: ShareWebPageModel().apply {
                targetUrl = webView.url.toString()
                title = activity.pageTitle ?: ""
                description = ""
            }
        CommonBridge(activity, webView).showShareDialog(model, null)
    }
}
