/*
 * Handles the reply to a submitted question: success dismisses the loading dialog, opens
 * ReleaseResultActivity and finishes the asking screen, while failure prints the stack trace and
 * shows the error through ApiManager.
 */
package app.listeners

import android.content.Intent
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.engineer.EngineerAskActivity
import com.cyrivia.client.engineer.ReleaseResultActivity

class EngineerAskObserver(val activity: EngineerAskActivity) :
    LoadingObserver<BaseResponse>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        activity.startActivity(Intent(activity, ReleaseResultActivity::class.java))
        activity.finish()
    }
}
