/*
 * Lets the user request an SMS code for their phone number, then checks that code with the server
 * and, on success, opens SettingPaymentCodeActivity. The countingDown flag ties the three parts
 * together: a successful send sets it, the shared SmsCountDownTimer listener clears it when the
 * countdown ends, and the text watcher reads it to decide how to style the send button. The timer
 * listener is a shared static slot, so it is assigned in onCreate and cleared in onDestroy. The
 * stored phone number is filled in last, after the watcher is attached, so the button style
 * matches that number from the start.
 */
package com.cyrivia.client.settings.paymentcode

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import account.SmsSender
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NSmsResponse
import com.cyrivia.client.api.BaseResponse
import common.SmsCountDownTimer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_verification_code.*
import mivara.bindToLifecycle
import toast.ToastUtils
import validation.PhoneNumberValidator

class VerificationCodeActivity : BaseActivity() {

    /**
     * True from a successful SMS send until the timer's onFinish. While true, the text watcher
     * keeps the send button grey even for a valid number.
     */
    private var countingDown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_code)
        toolbar.setNavigationOnClickListener { finish() }
        phone_number_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This runs on every edit. A number that fails the pattern, or any edit during a
                // countdown, gives the disabled look. This only changes the style; clicks are
                // still validated in the listener below.
                if (countingDown || !PhoneNumberValidator.phonePattern.matcher(s.toString()).matches()) {
                    btn_get_sms_code.setTextColor(Color.parseColor("#CDCDCD"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.button_disabled)
                } else {
                    btn_get_sms_code.setTextColor(Color.parseColor("#ffffff"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.button_enabled)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        SmsCountDownTimer.listener = object : SmsCountDownTimer.Listener {
            // The timer runs for 60000 ms with 1000 ms ticks. Integer division truncates the
            // remaining time, so 59400 ms shows as "59 秒". Each tick also blocks clicks so a
            // second send cannot start.
            override fun onTick(millisUntilFinished: Long) {
                btn_get_sms_code.text = (millisUntilFinished / 1000).toString() + " 秒"
                btn_get_sms_code.isClickable = false
            }

            // The watcher could not enable the button during the countdown. This method therefore
            // restyles it from the number now in the field, then clears the flag and restores the
            // label and clickability.
            override fun onFinish() {
                if (PhoneNumberValidator.phonePattern.matcher(phone_number_et.text.toString())
                        .matches()
                ) {
                    btn_get_sms_code.setTextColor(Color.parseColor("#ffffff"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.button_enabled)
                } else {
                    btn_get_sms_code.setTextColor(Color.parseColor("#CDCDCD"))
                    btn_get_sms_code.setBackgroundResource(R.drawable.button_disabled)
                }
                countingDown = false
                btn_get_sms_code.text = getString(R.string.get_sms_code)
                btn_get_sms_code.isClickable = true
            }
        }

        // An empty field and a malformed number each show their own toast and stop before any
        // request is made.
        btn_get_sms_code.setOnClickListener({
            val mobile = phone_number_et.text.toString()
            if (mobile.isEmpty()) {
                ToastUtils.show(this@VerificationCodeActivity, "请输入手机号码")
                return@setOnClickListener
            }
            if (!PhoneNumberValidator.phonePattern.matcher(mobile).matches()) {
                ToastUtils.show(this@VerificationCodeActivity, "请输入正确手机号码")
                return@setOnClickListener
            }
            SmsSender.sendSms(mobile, "login")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : LoadingObserver<NSmsResponse>(this, true) {
                    override fun onSuccess(t: NSmsResponse) {
                        loadingDialog?.dismissLater()
                        // countingDown is set only on success. After a failed send, the button
                        // stays usable and the user can retry at once.
                        SmsCountDownTimer(60000, 1000).start()
                        countingDown = true
                        ToastUtils.show(this@VerificationCodeActivity, t.data?.title)
                    }

                    // The base observer's handling runs first, then ApiManager shows the error to
                    // the user.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ApiManager.showError(e)
                    }
                })
        })
        btn_commit.setOnClickListener({
            val mobile = phone_number_et.text.toString()
            if (mobile.isEmpty()) {
                ToastUtils.show(this@VerificationCodeActivity, "请输入手机号码")
                return@setOnClickListener
            }
            if (!PhoneNumberValidator.phonePattern.matcher(mobile).matches()) {
                ToastUtils.show(this@VerificationCodeActivity, "请输入正确手机号码")
                return@setOnClickListener
            }
            val code = sms_code_et.text.toString()
            // The code uses isBlank, so whitespace alone is rejected. The mobile checks above use
            // isEmpty plus the pattern instead.
            if (code.isBlank()) {
                ToastUtils.show(this@VerificationCodeActivity, "请输入验证码")
                return@setOnClickListener
            }
            ApiManager.accountApi.validateSmsCode(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : LoadingObserver<BaseResponse>(this, true) {
                    override fun onSuccess(t: BaseResponse) {
                        loadingDialog?.dismissLater()
                        ToastUtils.show(this@VerificationCodeActivity, "验证码正确")
                        // On success, the next screen gets "is_set_withdraw_pwd" set to true.
                        // finish() removes this screen, so Back does not return to it.
                        startActivity(
                            Intent(this@VerificationCodeActivity, SettingPaymentCodeActivity::class.java).apply {
                                putExtra("is_set_withdraw_pwd",true)
                            }
                        )
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ApiManager.showError(e)
                    }
                })

        })

        // Assigning text here fires onTextChanged, which styles the send button for the account's
        // stored number. The `!!` assumes AccountManager.profile is set.
        phone_number_et.text = Editable.Factory.getInstance().newEditable(AccountManager.profile!!.mobile)

    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops the shared listener so a timer that is still running stops calling into this
        // activity's views.
        SmsCountDownTimer.listener = null
    }
}
