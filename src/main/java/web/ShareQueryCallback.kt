/*
 * Passes the page's reply, which may be null, to a BridgeTask on the activity's UI thread.
 */
package web

import com.cyrivia.client.web.WebActivity
import web.callback.ResponseCallback

/**
 * Takes the page's reply to "queryShare" and opens the share dialog (BridgeTask kind 4): the page's
 * share data when it answers with code Ok, else the current URL with the page title and no
 * description.
 */
class ShareQueryCallback(private val activity: WebActivity) : ResponseCallback {

    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise.
     */
    override fun onResponse(data: String?) {
        activity.runOnUiThread(BridgeTask(activity, data))
    }
}
