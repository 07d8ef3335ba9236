/*
 * Handles both buttons of the real-name verification screen, told apart by action. Any value but 0
 * reads the two input fields, checks them locally, and only then calls the verification API. The
 * result is handled on the main thread, and the request is tied to the activity's lifecycle.
 */
package identity

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NIdentityInfo
import com.cyrivia.client.settings.identityverification.IdentityVerificationActivity
import com.cyrivia.client.settings.identityverification.IdentityVerificationSuccessActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/**
 * Real-name verification screen: 0 goes back, 1 sends the name and ID card number
 * (POST /service/v2/idCardAuth); on success the profile keeps the identity and the success
 * screen opens.
 */
class VerificationClickListener(
    private val activity: IdentityVerificationActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (action == 0) {
            activity.onBackPressed()
            return
        }
        // Both values are trimmed first, so input made only of spaces counts as empty.
        val name = activity.findViewById<EditText>(R.id.et_real_name).text.toString().trim()
        val idCard = activity.findViewById<EditText>(R.id.et_idcard).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.show(activity, "请输入真实姓名")
            return
        }
        // Only the length is checked here: exactly 18 characters after trimming. For example, 17
        // or 19 characters stop with a toast, and the characters themselves are not checked.
        if (idCard.length != 18) {
            ToastUtils.show(activity, "请输入正确的身份证号")
            return
        }
        // The request runs on the io scheduler and its callbacks on the main thread;
        // bindToLifecycle ties the subscription to the activity.
        ApiManager.accountApi.authIdCard(name, idCard)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(activity)
            .subscribe(object : LoadingObserver<NIdentityInfo?>(activity, true) {
                override fun onSuccess(t: NIdentityInfo?) {
                    // loadingDialog is nullable, so a missing dialog is simply skipped.
                    loadingDialog?.dismissLater()
                    val profile = AccountManager.profile
                    // The profile is updated only when one exists and the response carries data;
                    // the success screen opens either way.
                    if (profile != null && t?.data != null) {
                        profile.identityInfo = t.data
                        AccountManager.updateProfile(profile)
                    }
                    activity.startActivity(Intent(activity, IdentityVerificationSuccessActivity::class.java))
                    activity.finish()
                }

                override fun onError(e: Throwable) {
                    // LoadingObserver's own error handling runs first, then the error is printed
                    // and shown through ApiManager.showError.
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }
}
