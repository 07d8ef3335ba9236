/*
 * Handles the result of a login request started from SignInActivity. An error is shown through
 * ApiManager, while a success signs the account in from the response data, shows a toast and opens
 * the main route.
 */
package com.cyrivia.client.account

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.client.R

class ProfileLoginCallback(private val activity: SignInActivity) : LoadingObserver<NAccountProfile>(activity) {
  override fun onError(e: Throwable) {
    super.onError(e)
    ApiManager.showError(e)
    e.printStackTrace()
  }

  override fun onSuccess(value: NAccountProfile) {
    loadingDialog?.dismissLater()
    AccountManager.signIn(value.data!!)
    ToastUtils.show(activity, R.string.login_succeed)
    ARouter.getInstance().build("/app/main").greenChannel().navigation(activity)
  }
}
