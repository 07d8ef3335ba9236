/*
 * Covers sign-in and the end of a session from the app's screens against the stub server. The
 * cases are the one-tap screen handing over to SMS sign-in, a code sent only to a full-length
 * number, a token the server rejects, and a route guarded by sign-in. Tests that need a signed-out
 * start call TestServer.signOut first. TestServer.started is called before an action to empty the
 * started-activity list, so the check afterwards sees only what that action opened.
 */
package com.cyrivia.client.account

import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.address.AddressManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Sign-in and the session's end, from the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest {

    companion object {
        /**
         * EXPIRING is signed in only to have its token replaced, which leaves PHONE's account
         * untouched.
         */
        const val PHONE = "13911111111"
        const val EXPIRING = "13911111112"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun oneTapSignInFallsBackToSmsSignInWhenNumberAuthIsNotAvailable() {
        TestServer.signOut()
        val oneTap = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // The handover can follow an asynchronous check, so the started screen is polled.
        val next = TestServer.waitFor { shadowOf(oneTap).nextStartedActivity }!!
        assertEquals(SignInWithPhoneNumberActivity::class.java.name, next.component!!.className)
        assertTrue(oneTap.isFinishing)
    }

    @Test
    fun aCodeIsSentOnlyToAValidNumberAndStartsTheCountdown() {
        TestServer.signOut()
        val screen = Robolectric.buildActivity(SignInWithPhoneNumberActivity::class.java).setup().get()
        val phone = screen.findViewById<TextView>(R.id.phone_number_et)
        val send = screen.findViewById<Button>(R.id.btn_get_sms_code)
        // One digit short: the click should neither send a code nor toast nor start the countdown.
        phone.text = PHONE.dropLast(1)
        send.performClick()
        // Nothing is expected to arrive, so this runs the full 10 s of app time and gives any
        // stray request the chance to show.
        TestServer.waitFor<Unit> { null }
        assertNull(ShadowToast.getLatestToast())
        assertFalse(send.text.endsWith(" 秒"))

        phone.text = PHONE
        send.performClick()
        assertNotNull(TestServer.waitFor { TestServer.smsCode(PHONE) })
        assertEquals("验证码已发送至 $PHONE", TestServer.waitFor { ShadowToast.getTextOfLatestToast() })
        assertNotNull(TestServer.waitFor { send.text.takeIf { it.endsWith(" 秒") } })
    }

    @Test
    fun aSessionEndedOnTheServerSignsOutAndOpensSignIn() {
        TestServer.signIn(EXPIRING)
        // The next request carries a token the server did not issue, and the app is expected to
        // answer it by signing out.
        AccountManager.profile!!.token = "ended"
        TestServer.started()
        // Any signed-in screen's request: here the address list's.
        Robolectric.buildActivity(AddressManagementActivity::class.java).setup()
        TestServer.waitFor { if (AccountManager.profile == null) Unit else null }
        assertNull(AccountManager.profile)
        assertFalse(AppPrefs.getBoolean(AppPrefs.PrefKey.SignInDone))
        assertTrue(SignInActivity::class.java.name in TestServer.started())
    }

    @Test
    fun aRouteThatNeedsSignInOpensSignInInsteadWhileSignedOut() {
        TestServer.signOut()
        TestServer.started()
        ARouter.getInstance().build("/cart/list").navigation(RuntimeEnvironment.getApplication())
        val opened = TestServer.waitFor { TestServer.started().takeIf { it.isNotEmpty() } }!!
        assertEquals(listOf(SignInActivity::class.java.name), opened)
    }
}
