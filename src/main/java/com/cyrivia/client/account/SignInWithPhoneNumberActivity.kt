/*
 * Signs the user in with a phone number and an SMS code. The send button is styled as active only
 * while the number matches PhoneNumberValidator.phonePattern and no countdown is running. Sending
 * a code starts CountdownHolder, whose listener shows the remaining seconds and restores the
 * button when the countdown ends. The sign-in button posts the number and code to
 * loginWithSmsCode, and on success it hands the profile to AccountManager and opens the main
 * route.
 */
package com.cyrivia.client.account

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import account.SmsSender
import app.network.ApiManager
import functions.RxFunctions
import account.TextStyleUtil
import app.system.AppSession
import toast.ToastUtils
import validation.PhoneNumberValidator
import app.util.CountdownHolder
import app.util.SpanTextBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.web.WebActivity
import mivara.bindToLifecycle

class SignInWithPhoneNumberActivity : BaseActivity() {

  companion object {
    const val defaultFlag: Int = 0
  }

  /**
   * This is true from a successful code send until the countdown finishes; while it is set, typing
   * never restores the send button's active styling.
   */
  var counting = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sign_in_withphonenumber)
    // Closes this screen once any sign-in completes, including the one made in signIn below.
    AccountManager.signInEvent.bindToLifecycle(this).subscribe(
        { finish() }, RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
    findViewById<ImageView>(R.id.close).setOnClickListener(this::onClearClick)
    val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
    // Builds the agreement line from four segments: two plain grey ones and two orange links. The
    // links open the user agreement and the privacy policy in WebActivity, falling back to an
    // empty URL when systemInfo is missing.
    SpanTextBuilder(tvAgreement).run {
      startSegment()
      flags = 0
      text = "登录即表明同意"
      textSize = 12
      underline = true
      textColor = Color.parseColor("#666666")

      startSegment()
      flags = 0
      text = "用户协议"
      textSize = 12
      underline = true
      textColor = Color.parseColor("#EE761C")
      appendClickable(object : ClickableSpan() {
        override fun onClick(widget: View) {
          startActivity(WebActivity.createIntent(this@SignInWithPhoneNumberActivity, AppSession.systemInfo?.userAgreement
              ?: ""))
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          // Overrides the colour set by the default ClickableSpan drawing, which keeps the link
          // orange.
          TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
        }
      })


      startSegment()
      flags = 0
      text = "和"
      textSize = 12
      underline = true
      textColor = Color.parseColor("#666666")

      startSegment()
      flags = 0
      text = "隐私政策"
      textSize = 12
      underline = true
      textColor = Color.parseColor("#EE761C")
      appendClickable(object : ClickableSpan() {
        override fun onClick(widget: View) {
          startActivity(WebActivity.createIntent(this@SignInWithPhoneNumberActivity, AppSession.systemInfo?.privacyAgreement
              ?: ""))
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
        }
      })
      build()
    }

    findViewById<AppCompatEditText>(R.id.phone_number_et).addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s.toString()
        // Only the appearance changes here; clickability is left to the countdown listener and to
        // the pattern check in onSendCodeClick.
        if (!counting && PhoneNumberValidator.phonePattern.matcher(text).matches()) {
          findViewById<Button>(R.id.btn_get_sms_code).setTextColor(Color.parseColor("#ffffff"))
          findViewById<Button>(R.id.btn_get_sms_code).setBackgroundResource(R.drawable.bg_get_sms_btn)
        } else {
          findViewById<Button>(R.id.btn_get_sms_code).setTextColor(Color.parseColor("#CDCDCD"))
          findViewById<Button>(R.id.btn_get_sms_code).setBackgroundResource(R.drawable.bg_get_sms_gray)
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun afterTextChanged(s: Editable?) = Unit
    })

    // CountdownHolder holds this listener until onDestroy clears it. onTick disables the button
    // and shows whole seconds left, so 59999 ms shows "59 秒".
    CountdownHolder.listener = object : CountdownHolder.CountdownListener {
      override fun onTick(milliseconds: Long) {
        findViewById<Button>(R.id.btn_get_sms_code).text = "${milliseconds / 1000} 秒"
        findViewById<Button>(R.id.btn_get_sms_code).isClickable = false
      }

      override fun onFinish() {
        // The styling is recomputed from the current input, because text changes made during the
        // countdown left the button grey.
        if (PhoneNumberValidator.phonePattern.matcher(findViewById<AppCompatEditText>(R.id.phone_number_et).text.toString()).matches()) {
          findViewById<Button>(R.id.btn_get_sms_code).setTextColor(Color.parseColor("#ffffff"))
          findViewById<Button>(R.id.btn_get_sms_code).setBackgroundResource(R.drawable.bg_get_sms_btn)
        } else {
          findViewById<Button>(R.id.btn_get_sms_code).setTextColor(Color.parseColor("#CDCDCD"))
          findViewById<Button>(R.id.btn_get_sms_code).setBackgroundResource(R.drawable.bg_get_sms_gray)
        }
        counting = false
        findViewById<Button>(R.id.btn_get_sms_code).text = getString(R.string.get_sms_again)
        findViewById<Button>(R.id.btn_get_sms_code).isClickable = true
      }
    }

    findViewById<Button>(R.id.btn_get_sms_code).setOnClickListener(this::onSendCodeClick)
    findViewById<RoundedTextView>(R.id.sign_in_btn).setOnClickListener(this::onSignInClick)
  }

  private fun onClearClick(view: View) {
    finish()
  }

  /**
   * Returns silently for a number that fails the pattern. The countdown and the counting flag
   * start only after the send succeeds, and the toast shows the response title when one is
   * present.
   */
  private fun onSendCodeClick(view: View) {
    val phoneNumber = findViewById<AppCompatEditText>(R.id.phone_number_et).text.toString()
    if (!PhoneNumberValidator.phonePattern.matcher(phoneNumber).matches()) {
      return
    }
    SmsSender.sendSms(phoneNumber, "login")
        .bindToLifecycle(this)
        .subscribe(HttpCallback<NSmsResponse?> { response ->
          CountdownHolder.start()
          counting = true
          ToastUtils.show(this, response?.data?.title)
        }
        )
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears the shared listener so the countdown no longer touches this activity's views once it
    // is destroyed.
    CountdownHolder.listener = null
  }

  /**
   * The code field is sent as typed, with no local check on either field before the request.
   */
  private fun onSignInClick(view: View) {
    val phoneNumber = (this.findViewById<AppCompatEditText>(R.id.phone_number_et)).text.toString()
    val smsCode = (this.findViewById<AppCompatEditText>(R.id.sms_code_et)).text.toString()
    this.signIn(phoneNumber, smsCode)
  }

  private fun signIn(phoneNumber: String, verifyCode: String) {
    ApiManager.accountApi.loginWithSmsCode(phoneNumber, verifyCode, 2)
        .bindToLifecycle(this)
        .subscribe(HttpCallback<NAccountProfile?> { profile ->
          AccountManager.signIn(profile!!.data!!)
          ToastUtils.show(this, R.string.login_succeed)
          ARouter.getInstance().build("/app/main").greenChannel().navigation(this)
        }
        )
  }
}
