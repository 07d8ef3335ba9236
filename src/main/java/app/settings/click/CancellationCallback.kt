/*
 * Observer of the account cancellation request, tied to the cancellation screen, that sends the
 * user on according to the response.
 */
package app.settings.click

import android.content.Intent
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.ActivityMonitor
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NLogOff
import com.cyrivia.client.account.SignInActivity
import com.cyrivia.client.settings.CancellationAccountActivity
import com.cyrivia.client.settings.UnableCancellationAccountActivity

/**
 * Outcome of the cancellation request. When the server lists reasons that block it, they are
 * shown on UnableCancellationAccountActivity (extra "logOff"); otherwise the account is gone:
 * the user is signed out and sent to sign-in.
 */
class CancellationCallback(private val activity: CancellationAccountActivity) :
    LoadingObserver<NLogOff?>(activity, true) {

    override fun onSuccess(t: NLogOff?) {
        loadingDialog?.dismissLater()
        val logOff = t?.data
        // A null response, null data or an empty reason list all count as success and lead to
        // sign-out.
        if (logOff != null && logOff.info.isNotEmpty()) {
            activity.startActivity(Intent(activity, UnableCancellationAccountActivity::class.java).putExtra("logOff", logOff))
            return
        }
        // The session is cleared first, then every tracked activity is finished, and sign-in is
        // started last, as the only screen left.
        AccountManager.signOut()
        ActivityMonitor().finishAll()
        activity.startActivity(Intent(activity, SignInActivity::class.java))
    }

    override fun onError(e: Throwable) {
        // The base error handling runs first; the error is then printed and shown through
        // ApiManager.
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
