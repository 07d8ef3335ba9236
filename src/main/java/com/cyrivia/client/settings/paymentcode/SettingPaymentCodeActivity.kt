/*
 * Collects a payment password twice through one PasswordInputView and submits it once both entries
 * match. The confirming flag switches the single completion listener between two phases. In the
 * first phase it stores the digits and clears the view; in the confirming phase it compares the
 * two entries. A mismatch or blank entry resets every field back to the first phase, while a match
 * disables input and sends the password through settingsApi. The screen closes on success. The
 * title depends on the is_set_withdraw_pwd extra, which VerificationCodeActivity sets to true.
 */
package com.cyrivia.client.settings.paymentcode

import android.os.Bundle
import app.network.ApiManager
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.PasswordInputView
import mivara.bindToLifecycle
import kotlinx.android.synthetic.main.activity_set_payment_code.*
import app.network.LoadingObserver
import toast.ToastUtils

class SettingPaymentCodeActivity : BaseActivity() {
    /**
     * False means the next completed entry is the first one; true means it is the repeat that must
     * match firstPassword.
     */
    private var confirming=false
    private var firstPassword = ""
    private var confirmPassword = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_payment_code)
        // A missing extra reads as false, so callers that pass nothing get the set title.
        if (intent.getBooleanExtra("is_set_withdraw_pwd",false)) {
            toolbar.setTitle("修改支付密码")
        }else{
            toolbar.setTitle("设置支付密码")
        }

        toolbar.setNavigationOnClickListener({ finish() })
        password_view.setOnPasswordChangedListener(object : PasswordInputView.PasswordCompleteListener{
            override fun onComplete() {
                if (confirming) {
                    confirmPassword = password_view.password.toString()
                    // Any mismatch or blank entry restarts from the first phase; for example
                    // "123456" then "123457" lands here, while "123456" twice goes to the request.
                    if (firstPassword.isBlank() || confirmPassword.isBlank() || firstPassword != confirmPassword) {
                        firstPassword = ""
                        confirmPassword = ""
                        confirming = false
                        tv_payment_hint.text = getString(2131755270)
                        password_view.setText("")
                        ToastUtils.show(
                            this@SettingPaymentCodeActivity,
                            "两次密码不一致，请重新输入"
                        )
                    } else {
                        // Input is turned off before the request; only the success path below ends
                        // the screen.
                        password_view.isEnabled=false
                            // The network call runs on the io scheduler, results are handled on
                            // the main thread, and the subscription is bound to this activity's
                            // lifecycle.
                            ApiManager.settingsApi.setPaymentPassword(confirmPassword)
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .bindToLifecycle(this@SettingPaymentCodeActivity)
                                .subscribe(object : LoadingObserver<Any>(this@SettingPaymentCodeActivity, true) {
                                    override fun onSuccess(value: Any) {
                                        ToastUtils.show(
                                            this@SettingPaymentCodeActivity,
                                            "设置支付密码成功"
                                        )
                                        finish()
                                    }
                                })

                    }
                } else {
                    // First phase: keep the entry, flip to confirming and clear the view so the
                    // same widget takes the repeat.
                    firstPassword = password_view.password.toString()
                    confirming = true
                    tv_payment_hint.text = getString(2131755269)
                    password_view.setText("")
                }
            }

        })
    }

}
