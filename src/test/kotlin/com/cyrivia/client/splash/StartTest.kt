/*
 * Runs the first start and the SMS sign-in through the app's own screens against the test server.
 * Before each test the session is signed out, the privacy and guide flags are reset and queued
 * starts are drained, because that state outlasts one test's application. started scans queued
 * starts for one class, since screens left open by earlier classes may start others first. The
 * first test follows the privacy popup through its link and acceptance to the guide. The second
 * tries a wrong code, then the sent one, on the same sign-in screen.
 */
package com.cyrivia.client.splash

import advertising.AgreementSpanTwo
import android.content.Intent
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.system.AppSession
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.SignInWithPhoneNumberActivity
import com.cyrivia.client.web.WebActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The start and the SMS sign-in, from the app's own screens against the server stand-in. (AppPrefs
 * keeps the preferences of the first application it saw, so this runs after the other classes in its sandbox.)
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {

    companion object {
        const val PHONE = "13800138000"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /** A first start, signed out (AppPrefs and AccountManager outlive one test's application). */
    @Before
    fun firstStart() {
        TestServer.signOut()
        // With both flags false, the splash acts as on a first start: privacy popup, then guide.
        AppPrefs.putBoolean(AppPrefs.PrefKey.AgreePrivacy, false)
        AppPrefs.putBoolean(AppPrefs.PrefKey.GuideDone, false)
        // Empties the queue so started sees only what this test's screens start.
        @Suppress("ControlFlowWithEmptyBody")
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) {}
    }

    /** The started screen of [cls], passing over those that screens left open by earlier classes start. */
    private fun started(cls: Class<*>): Intent? = TestServer.waitFor {
        // generateSequence stops at the first null, so one pass consumes every queued start up to
        // the match, and waitFor lets the match arrive later.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }
    }

    @Test
    fun firstStartAsksForPrivacyThenShowsTheGuide() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // This is the privacy popup, once the splash has shown it.
        val popup = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }!!
        // The privacy policy link opens its page on the H5 host that the setting names (the stand-in).
        val agreement = popup.contentView.findViewById<TextView>(R.id.tv_agreement)
        (agreement.text as Spanned).getSpans(0, agreement.length(), AgreementSpanTwo::class.java).single().onClick(agreement)
        // The span's click must start WebActivity; startsWith leaves room for further query
        // parameters.
        val page = started(WebActivity::class.java)!!.getStringExtra("url")!!
        assertTrue(page, page.startsWith(System.getProperty("app.base.url") + "/singlePage/index.html?id=2"))
        popup.contentView.findViewById<View>(R.id.tv_accept).performClick()
        // Accepting stores the flag the @Before step cleared.
        assertTrue(AppPrefs.getBoolean(AppPrefs.PrefKey.AgreePrivacy))
        // The server config is loaded on the way.
        assertNotNull(TestServer.waitFor { AppSession.systemInfo })
        assertNotNull(started(GuideActivity::class.java))
    }

    @Test
    fun smsSignInKeepsTheSessionAndOpensTheMainScreen() {
        val activity = signIn("000000")
        // A code the server did not send is refused: still signed out.
        TestServer.waitFor<Unit> { null }
        assertNull(AccountManager.profile)
        // A null code asks the server for one and types what it sent, on the same screen.
        signIn(null, activity)
        // A non-empty token shows the session was stored in the profile.
        assertTrue(TestServer.waitFor { AccountManager.profile?.token }!!.isNotEmpty())
        assertNotNull(started(MainActivity::class.java))
    }

    /** Types the phone and [code] (or asks the server for one and types what it sent) and signs in. */
    private fun signIn(code: String?, screen: SignInWithPhoneNumberActivity? = null): SignInWithPhoneNumberActivity {
        val activity = screen ?: Robolectric.buildActivity(SignInWithPhoneNumberActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.phone_number_et).text = PHONE
        // A given code skips the SMS request entirely.
        val typed = code ?: run {
            activity.findViewById<View>(R.id.btn_get_sms_code).performClick()
            // Waits until the server has a recorded code for PHONE.
            TestServer.waitFor { TestServer.smsCode(PHONE) }!!
        }
        activity.findViewById<TextView>(R.id.sms_code_et).text = typed
        activity.findViewById<View>(R.id.sign_in_btn).performClick()
        return activity
    }
}
