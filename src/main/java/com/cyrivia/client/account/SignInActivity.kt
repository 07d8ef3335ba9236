/*
 * Runs one-tap phone number login through PhoneNumberAuthHelper. onCreate configures the helper's
 * auth page, including an extra view that switches to SignInWithPhoneNumberActivity, and then
 * requests a login token. tokenListener receives the result, and on success it posts the token to
 * loginWithMobile, with ProfileLoginCallback handling the response. The activity closes itself
 * when AccountManager emits SignIn, and onDestroy undoes the registrations it made on the helper.
 */
package com.cyrivia.client.account

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.network.ApiManager
import functions.RxFunctions
import app.display.DisplayUtils
import app.handler.CallbackHandler
import app.system.AppSession
import logging.AppLogger
import com.alibaba.fastjson.JSON
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import mivara.bindToLifecycle

class SignInActivity : BaseActivity() {

  lateinit var authHelper: PhoneNumberAuthHelper

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Finishes this screen once any sign-in completes, including the one made by
    // ProfileLoginCallback; bindToLifecycle ties the subscription to this activity.
    AccountManager.signInEvent.bindToLifecycle(this).subscribe({
      finish()
    }, RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
    authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener)
    authHelper.setUIClickListener(CallbackHandler(this, authHelper))
    // Clears any custom views and XML configs already held by the helper before this screen adds
    // its own.
    authHelper.removeAuthRegisterViewConfig()
    authHelper.removeAuthRegisterXmlConfig()
    val registerViewConfig = AuthRegisterViewConfig.Builder().run {
      @SuppressLint("InflateParams") val customView = LayoutInflater.from(this@SignInActivity).inflate(R.layout.item_custom_layout, null, false)
      // The view is full width (-1 is MATCH_PARENT) and 48dp tall, and the next line places it
      // 380dp from the top.
      val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this@SignInActivity, 48F))
      layoutParams.topMargin = DisplayUtils.dpToPx(this@SignInActivity, 380F)
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
      customView.layoutParams = layoutParams
      // Tapping the custom view leaves one-tap login for the SMS code screen and closes this
      // activity; defaultFlag supplies the root view id.
      setView(customView).setRootViewId(defaultFlag).setCustomInterface {
        startActivity(Intent(this@SignInActivity, SignInWithPhoneNumberActivity::class.java))
        finish()
      }
          .build()
    }
    authHelper.addAuthRegistViewConfig("sign_in_with_other_phone_number", registerViewConfig)

    //  使用构造器配置UI
    val uiConfig = AuthUIConfig.Builder()
        .setAppPrivacyOne(getString(R.string.user_accord), AppSession.systemInfo?.userAgreement ?: "")
        .setAppPrivacyTwo(getString(R.string.user_accord_1), AppSession.systemInfo?.privacyAgreement ?: "")
        .setNavColor(ContextCompat.getColor(this, R.color.color_black))
        .setNavHidden(true)
        .setLightColor(true)
        .setVendorPrivacyPrefix("《")
        .setVendorPrivacySuffix("》")

        //  设置的是上述默认协议的字符颜色
        .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#EE761C"))
        .setAuthPageActIn("slide_in_from_right", "slide_out_to_right")
        .setAuthPageActOut("slide_in_from_right", "slide_out_to_right")
        .setLogoHidden(false)
        .setLogoImgPath("ic_logo")
        .setLogoWidth(170)
        .setLogoHeight(39)
        .setLogoOffsetY(70)
        .setNumberColor(Color.parseColor("#333333"))
        .setNumberSize(26)
        .setNumFieldOffsetY(180)
        .setSloganOffsetY(220)
        .setSloganTextSize(12)
        .setSloganTextColor(Color.parseColor("#A5A5A5"))
        .setLogBtnText(getString(R.string.login_tip))
        .setLogBtnTextColor(Color.parseColor("#ffffff"))
        .setLogBtnTextSize(20)
        .setLogBtnHeight(50)
        .setLogBtnMarginLeftAndRight(30)
        .setLogBtnBackgroundPath("bg_sign_in")
        .setLogBtnLayoutGravity(1)
        .setLogBtnOffsetY(300)
        .setSwitchAccHidden(true)
        .setSwitchAccText(resources.getString(R.string.switch_sms))
        .setSwitchAccTextColor(Color.parseColor("#c8c8c8"))
        .setSwitchAccTextSize(13)
        .setSwitchOffsetY_B(150)
        .setPrivacyBefore(getString(R.string.user_accord_prefix))
        .setPrivacyState(false)
//  默认隐私预选框不选中
        .setPrivacyMargin(30)
        .setPrivacyOffsetY_B(16)
        .setPrivacyTextSize(12)
        .setCheckboxHidden(false)
        .setUncheckedImgPath("ic_login_checkbox_unchecked")
        .setCheckedImgPath("ic_login_checkbox_checked")
        .create()
    // The config is set before the token request below, so the page shown for that request uses
    // this styling.
    authHelper.setAuthUIConfig(uiConfig)
    authHelper.getLoginToken(this, 5000)
  }

  /**
   * Both callbacks parse the JSON result into a TokenRet with fastjson. A result that cannot be
   * parsed is printed and then ignored, which leaves the screen as it is.
   */
  internal val tokenListener = object : TokenResultListener {
    override fun onTokenFailed(ret: String) {
      // The auth page is closed before the result is examined, so it is dismissed even when
      // parsing fails.
      authHelper.quitLoginPage()
      val tokenRet: TokenRet? = try {
        JSON.parseObject(ret, TokenRet::class.java)
      } catch (e: Exception) {
        e.printStackTrace(); null
      }
      tokenRet ?: return
      // Code 700000 only closes this screen. Every other failure code falls back to the SMS code
      // screen by opening SignInWithPhoneNumberActivity first and then finishing.
      when (tokenRet.code) {
        "700000" -> finish()
        else -> {
          startActivity(Intent(this@SignInActivity, SignInWithPhoneNumberActivity::class.java))
          finish()
        }
      }
    }

    override fun onTokenSuccess(ret: String) {
      val tokenRet: TokenRet? = try {
        JSON.parseObject(ret, TokenRet::class.java)
      } catch (e: Exception) {
        e.printStackTrace(); null
      }
      tokenRet ?: return
      // Only code 600000 carries a token that gets used. Code 600001 and any unlisted code are
      // ignored, so the activity keeps waiting.
      when (tokenRet.code) {
        // nothing to do for this code
        "600001" -> Unit
        "600000" -> {
          AppLogger.instance.debug("auth token received")
          val token: String = tokenRet.token
          // The request runs on the IO scheduler and delivers on the main thread, bound to this
          // activity's lifecycle. On success ProfileLoginCallback signs in, which in turn finishes
          // this activity through signInEvent.
          ApiManager.accountApi.loginWithMobile(token, 3)
              .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
              .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
              .bindToLifecycle(this@SignInActivity)
              .subscribe(ProfileLoginCallback(this@SignInActivity))
        }
      }
    }
  }

  /**
   * Detaches the click and auth listeners and removes the custom view and XML configs that were
   * registered on the helper in onCreate.
   */
  override fun onDestroy() {
    super.onDestroy()
    authHelper.setUIClickListener(null)
    authHelper.setAuthListener(null)
    authHelper.removeAuthRegisterXmlConfig()
    authHelper.removeAuthRegisterViewConfig()
  }

  companion object {
    /**
     * Used as the root view id for the custom view config in onCreate.
     */
    const val defaultFlag: Int = 0
    const val DEFAULT_STATE: Int = 0
  }
}
