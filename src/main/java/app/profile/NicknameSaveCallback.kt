/*
 * Handles the response to saving a new nickname on My profile, with LoadingObserver's loading
 * dialog. On success it copies the server's nickname into the stored profile, saves it through
 * AccountManager.updateProfile and writes it to the user_nickname view. Errors are passed to the
 * base class, printed and shown.
 */
package app.profile

import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NProfileUpdate
import com.cyrivia.client.settings.MyProfileActivity

/**
 * Result of saving a new nickname from My profile: the stored profile takes the server's
 * nickname (profile listeners redraw) and the screen shows it.
 */
class NicknameSaveCallback(private val activity: MyProfileActivity) :
    LoadingObserver<NProfileUpdate?>(activity, true) {

    override fun onSuccess(t: NProfileUpdate?) {
        loadingDialog?.dismissLater()
        // A response without a nickname, or no signed-in profile, leaves both the stored profile
        // and the screen unchanged.
        val nickname = t?.profileUpdate?.nickname ?: return
        val profile = AccountManager.profile ?: return
        profile.nickname = nickname
        AccountManager.updateProfile(profile)
        activity.findViewById<TextView>(R.id.user_nickname).text = nickname
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
