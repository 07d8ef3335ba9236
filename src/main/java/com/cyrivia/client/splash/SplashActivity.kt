/*
 * Launcher flow. onCreate draws the cached start image, then either goes straight on (privacy
 * already accepted) or posts the privacy popup. continueStartup sends the config, red-packet and
 * start-image requests and schedules openMain after SPLASH_DELAY. openMain is the single exit: it
 * picks the guide, sign-in or main screen from preferences and finishes. skipTask holds the
 * pending openMain so it can be removed when openMain runs early or the activity is destroyed.
 */
package com.cyrivia.client.splash

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import advertising.AgreementSpanOne
import advertising.AgreementSpanTwo
import advertising.PopupHelper
import advertising.SplashAdvertisingObserver
import advertising.SplashDialogClickListener
import advertising.SplashPrivacyClickListener
import app.address.ActivityResultDispatcher
import app.handler.RefreshHeaderFactory
import app.listener2.BackClickListener
import app.location.LocationHelper
import app.network.ApiManager
import app.runtime.ResultRouter
import app.widget.ConfirmDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.core.PoiItem
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.SignInActivity
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.main.NAdvertising
import functions.RxFunctions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * The launcher: logo and start image; on first start the privacy popup, then location; after a short
 * wait the guide (first run), the sign-in screen (signed out) or the main screen.
 */
@Route(path = "/app/splash")
class SplashActivity : BaseActivity() {

    /** Goes on after the start image has been shown; a tap on the image cancels it. */
    @JvmField
    var skipTask: Runnable? = null

    lateinit var registerLocation: ActivityResultLauncher<Intent>

    /**
     * Created only when the privacy popup is shown, and shared by the agreement spans and the
     * accept and reject listeners. It stays unset when privacy was already accepted.
     */
    private lateinit var popupHelper: PopupHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        registerLocation = registerLauncher(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        val splashImage = findViewById<ImageView>(R.id.iv_splash)
        splashImage.setOnClickListener(BackClickListener(this))
        // The image URL comes from the advertising JSON saved on an earlier launch. An absent or
        // empty pref, or an empty URL, leaves the layout's own image.
        AppPrefs.getString(AppPrefs.PrefKey.Advertising)?.takeIf { it.isNotEmpty() }?.let {
            val url = AppGlobals.gson.fromJson(it, NAdvertising::class.java).advertisingModel.url
            if (url.isNotEmpty()) Glide.with(this).load(url).into(splashImage)
        }
        // Location starts only when location services are already on. Startup continues either
        // way, so a location fix never holds up the launch.
        if (AppPrefs.getBoolean(AppPrefs.PrefKey.AgreePrivacy)) {
            if (LocationHelper.isEnabled()) startLocation()
            continueStartup()
        } else {
            // post waits until the root view is attached, because showAtLocation needs the window
            // token of an attached view.
            findViewById<ViewGroup>(R.id.rl_splash).post { showPrivacyPopup() }
        }
    }

    private fun showPrivacyPopup() {
        // The posted runnable may run after the user has left; no popup is shown on a finishing
        // activity.
        if (isFinishing) return
        popupHelper = PopupHelper(this)
        val view = LayoutInflater.from(this).inflate(R.layout.popup_privacy, null, false)
        val agreement = view.findViewById<TextView>(R.id.tv_agreement)
        val text = SpannableStringBuilder(getString(R.string.privacy_content))
        val one = getString(R.string.privacy_user_agreement)
        val two = getString(R.string.privacy_policy)
        // Each span covers only the first occurrence of its phrase. For example, a phrase found at
        // index 10 with length 6 gets span 10 to 16. If the text lacks the phrase, that link is
        // left out.
        text.indexOf(one).takeIf { it >= 0 }?.let { text.setSpan(AgreementSpanOne(popupHelper), it, it + one.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        text.indexOf(two).takeIf { it >= 0 }?.let { text.setSpan(AgreementSpanTwo(popupHelper), it, it + two.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        agreement.text = text
        agreement.movementMethod = LinkMovementMethod.getInstance()
        // Accept and reject use the same listener class, told apart by argument order: activity
        // first for accept, helper first for reject.
        view.findViewById<TextView>(R.id.tv_accept).setOnClickListener(SplashPrivacyClickListener(this, popupHelper))
        view.findViewById<TextView>(R.id.tv_reject).setOnClickListener(SplashPrivacyClickListener(popupHelper, this))
        // focusable is false. The helper dims the window to 0.5 alpha while the popup shows, and
        // its DimDismissListener runs on dismiss.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.setOnDismissListener(popupHelper.DimDismissListener())
        popupHelper.popupWindow = popupWindow
        popupHelper.dimmed = true
        popupHelper.setWindowAlpha(0.5f)
        popupWindow.showAtLocation(findViewById<ViewGroup>(R.id.rl_splash), Gravity.CENTER, 0, 0)
    }

    /** Location is off: offer the system settings, or go on without it. */
    fun requestLocation() {
        val dialog = ConfirmDialog(this)
        dialog.setTitle(getString(R.string.location_disabled_title))
            .setContent(getString(R.string.location_disabled_tip))
            .setPositiveButton(getString(R.string.go_open), SplashDialogClickListener(dialog, this, 1))
            .setNegativeButton(getString(R.string.not_now), SplashDialogClickListener(dialog, this, 0))
        dialog.show()
    }

    /** Locates once; the POI found is kept as the current one. */
    fun startLocation() {
        // handler16 serves as both the emitter source and the success consumer. The lifecycle
        // binding drops the result if the screen goes away, and errors go to ON_ERROR_MISSING.
        Single.create<PoiItem>(RefreshHeaderFactory.handler16)
            .bindToLifecycle(this)
            .subscribe(RefreshHeaderFactory.handler16, RxFunctions.ON_ERROR_MISSING)
    }

    /** Loads the server config (service phone, update and online checks) and the next start image, and goes on after the image has been shown for a while. */
    fun continueStartup() {
        // This call is not bound to the lifecycle, so ResultRouter still gets the config after
        // this screen has finished. The red-packet call below works the same way.
        ApiManager.systemApi.initIndex()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultRouter.SYSTEM_INFO_ACTION, ResultRouter.LOG_ERROR_ACTION)
        // The signed-in user's usable red packets, for the main screen's start-up checks (RedPacketHolder).
        if (AccountManager.profile != null) {
            PayQueryApi.redPacket(1, 100, "available")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultRouter.DEFAULT_ACTION, ResultRouter.LOG_ERROR_ACTION)
        }
        // Unlike the calls above, this one is bound to the lifecycle, so its result is dropped
        // once the splash screen is gone.
        ApiManager.mainApi.fetchStartImage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(SplashAdvertisingObserver(this))
        // The task is stored before it is posted, so openMain and onDestroy can remove it. For
        // example, posted at t=0, it opens the next screen at t=2000 ms unless openMain already
        // ran.
        val task = Runnable { openMain() }
        skipTask = task
        AppGlobals.handler.postDelayed(task, SPLASH_DELAY)
    }

    fun onLocationEnabled() {
        startLocation()
    }

    /**
     * Skips the rest of the wait; openMain cancels the delayed task before navigating.
     */
    fun onLocationDisabled() {
        openMain()
    }

    /** The guide on the first run, else the sign-in screen when signed out, else the main screen. */
    fun openMain() {
        // After finish(), isFinishing is true, so a second call from the delayed task or another
        // path returns here.
        if (isFinishing) return
        skipTask?.let { AppGlobals.handler.removeCallbacks(it) }
        // GuideDone is checked first, so a first-run user sees the guide even when signed in. For
        // example, GuideDone true and SignInDone false open SignInActivity.
        val target = when {
            !AppPrefs.getBoolean(AppPrefs.PrefKey.GuideDone) -> GuideActivity::class.java
            !AppPrefs.getBoolean(AppPrefs.PrefKey.SignInDone) -> SignInActivity::class.java
            else -> MainActivity::class.java
        }
        startActivity(Intent(this, target))
        finish()
    }

    override fun onDestroy() {
        // Removing the pending task keeps the handler from starting a screen after this activity
        // is destroyed.
        skipTask?.let { AppGlobals.handler.removeCallbacks(it) }
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 1001
        private const val SPLASH_DELAY = 2000L
    }
}
