/*
 * Starts a push-to-talk dialog on the NativeNui singleton, using parameters from an empty JSON
 * object. It is posted to the search activity's processHandler once the voice popup is shown.
 */
package search

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.NativeNui

object StartDialogRunnable : Runnable{
    override fun run() {
        NativeNui.GetInstance().startDialog(
            Constants.VadMode.TYPE_P2T,
            try {
                JSONObject().toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
        )
    }
}
