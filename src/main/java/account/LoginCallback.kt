/*
 * Handles the login response for the phone sign-in screen. On success it stores the profile, shows
 * a toast and routes to the main page; on failure it shows the error.
 */
package account

import app.network.ApiManager
import app.network.LoadingObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NAccountProfile
import com.cyrivia.client.account.SignInWithPhoneNumberActivity
import toast.ToastUtils

class LoginCallback(val activity: SignInWithPhoneNumberActivity) : LoadingObserver<NAccountProfile>(activity, true) {
	override fun onError(e: Throwable) {
		super.onError(e)
		ApiManager.showError(e)
		e.printStackTrace()
	}

	override fun onSuccess(data: NAccountProfile) {
		loadingDialog?.dismissLater()
		// data.data must be present; the !! throws otherwise, before the toast or the navigation.
		AccountManager.signIn(data.data!!)

		ToastUtils.show(activity, R.string.successfully_login)

		// 导航至主页面
		ARouter.getInstance()
			.build("/app/main")
			.greenChannel()
			.navigation(activity)
	}
}
