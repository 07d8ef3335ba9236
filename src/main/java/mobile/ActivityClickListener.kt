/*
 * Handles the buttons of the new-number screen, with the action number fixed at construction. Both
 * request paths read the number field on every click, check it against PhoneNumberValidator, run
 * on the io scheduler, deliver on the main thread and end with the activity's lifecycle. A sent
 * code sets activity.counting and restarts the shared CountdownState timer. A successful rebind
 * writes the number into the cached profile.
 */
package mobile

import android.view.View
import android.widget.EditText
import account.SmsSender
import app.network.ApiManager
import app.network.LoadingObserver
import app.util.CountdownState
import app.util.TickingCountdownTimer
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NSmsResponse
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.settings.changemobile.ChangeNewMobileActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils
import validation.PhoneNumberValidator

/**
 * New-mobile screen of "change mobile": 0 goes back; 1 sends an SMS code to the new number and
 * starts the 60 s countdown; 2 rebinds the account to the new number with that code
 * (POST /service/v2/rebindAccount), then stores it in the profile.
 */
class ActivityClickListener(
    private val activity: ChangeNewMobileActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val mobile = activity.findViewById<EditText>(R.id.phone_number_et).text.toString()
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                // No new code is requested while activity.counting is true.
                if (activity.counting) {
                    return
                }
                if (!PhoneNumberValidator.phonePattern.matcher(mobile).matches()) {
                    ToastUtils.show(activity, "请输入正确手机号码")
                    return
                }
                SmsSender.sendSms(mobile, "rebind")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(activity)
                    .subscribe(object : LoadingObserver<NSmsResponse>(activity, true) {
                        override fun onSuccess(t: NSmsResponse) {
                            loadingDialog?.dismissLater()
                            activity.counting = true
                            // The old timer is cancelled before the new 60000 ms one replaces it
                            // in CountdownState, so the replaced timer stops ticking.
                            CountdownState.timer?.cancel()
                            CountdownState.timer = TickingCountdownTimer(60000L).also { it.start() }
                            // The toast text is the server's title, which may be null.
                            ToastUtils.show(activity, t.data?.title)
                        }

                        override fun onError(e: Throwable) {
                            // The base observer's onError runs first, then ApiManager.showError
                            // reports the failure; counting stays unchanged, so the user can tap
                            // again.
                            super.onError(e)
                            ApiManager.showError(e)
                        }
                    })
            }
            else -> {
                // Every action other than 0 and 1 lands here; the code field is read only on this
                // path.
                val code = activity.findViewById<EditText>(R.id.sms_code_et).text.toString()
                if (!PhoneNumberValidator.phonePattern.matcher(mobile).matches()) {
                    ToastUtils.show(activity, "请输入正确手机号码")
                    return
                }
                // The number is checked first, so a bad number with an empty code shows only the
                // number toast; isBlank also rejects a code made of whitespace.
                if (code.isBlank()) {
                    ToastUtils.show(activity, "请输入验证码")
                    return
                }
                ApiManager.accountApi.rebindAccount(mobile, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(activity)
                    .subscribe(object : LoadingObserver<BaseResponse>(activity, true) {
                        override fun onSuccess(t: BaseResponse) {
                            loadingDialog?.dismissLater()
                            // With no cached profile the local update is skipped, yet the toast
                            // and finish still follow the server's success.
                            AccountManager.profile?.let {
                                it.mobile = mobile
                                AccountManager.updateProfile(it)
                            }
                            ToastUtils.show(activity, "更换成功")
                            activity.finish()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            ApiManager.showError(e)
                        }
                    })
            }
        }
    }
}
