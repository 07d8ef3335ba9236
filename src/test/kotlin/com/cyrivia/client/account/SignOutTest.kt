/*
 * Covers leaving an account from the settings screens against the stub server. The cases are log
 * out behind a confirm dialog, cancelling an account, and a cancellation the server refuses
 * because the wallet holds money. Each test signs in its own number, clears the started-activity
 * list right before the decisive click, and then reads what was started. Signing the same number
 * in again afterwards compares profile ids to show whether the server kept or removed the account.
 */
package com.cyrivia.client.account

import android.view.View
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.settings.CancellationAccountActivity
import com.cyrivia.client.settings.SettingsActivity
import com.cyrivia.client.settings.UnableCancellationAccountActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowDialog

/** Log out and cancel the account from the settings screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignOutTest {

    companion object {
        const val PHONE = "13911111114"
        const val CANCELLING = "13911111115"
        /**
         * EARNING is credited money during its test, so it must stay apart from the numbers that
         * are cancelled successfully.
         */
        const val EARNING = "13911111118"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun logOutAsksFirstThenSignsOutClosesTheScreensAndOpensSignIn() {
        TestServer.signIn(PHONE)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        TestServer.started()
        settings.findViewById<View>(R.id.btn_logout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Cancel in the dialog must leave the session as it was.
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertNotNull(AccountManager.profile)

        settings.findViewById<View>(R.id.btn_logout).performClick()
        // Confirm signs out at once, with no waitFor: the profile is gone and the settings screen
        // is finishing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertNull(AccountManager.profile)
        assertTrue(settings.isFinishing)
        assertEquals(listOf(SignInActivity::class.java.name), TestServer.started())
    }

    @Test
    fun cancellingTheAccountRemovesItOnTheServerAndSignsOut() {
        TestServer.signIn(CANCELLING)
        val oldId = AccountManager.profile!!.id
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.entry_cancellation_account).performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(CancellationAccountActivity::class.java.name, next.component!!.className)
        val cancel = Robolectric.buildActivity(CancellationAccountActivity::class.java, next).setup().get()
        TestServer.started()
        cancel.findViewById<View>(R.id.btn_commit).performClick()
        // The cancellation goes through a confirm dialog and then a server answer, hence the wait
        // for the profile to go.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        TestServer.waitFor { if (AccountManager.profile == null) Unit else null }
        assertNull(AccountManager.profile)
        assertTrue(SignInActivity::class.java.name in TestServer.started())
        // The account is gone: the same number signs in to a new one.
        TestServer.signIn(CANCELLING)
        assertNotEquals(oldId, AccountManager.profile!!.id)
    }

    @Test
    fun anAccountWithMoneyInItsWalletIsNotCancelledAndTheReasonIsShown() {
        TestServer.signIn(EARNING)
        val id = AccountManager.profile!!.id
        // The money is credited straight on the server through call, not through any screen.
        TestServer.call("creditEarning", EARNING, 1000L, "推广收益", true)
        val cancel = Robolectric.buildActivity(CancellationAccountActivity::class.java).setup().get()
        TestServer.started()
        cancel.findViewById<View>(R.id.btn_commit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        // The refusal comes with the server's answer, so the next screen is polled.
        val next = TestServer.waitFor { shadowOf(cancel).nextStartedActivity }!!
        assertEquals(UnableCancellationAccountActivity::class.java.name, next.component!!.className)
        val unable = Robolectric.buildActivity(UnableCancellationAccountActivity::class.java, next).setup().get()
        assertTrue(unable.findViewById<TextView>(R.id.tv_content).text.startsWith("钱包中还有资金"))
        // Still signed in, and the server still has the account.
        assertEquals(EARNING, AccountManager.profile!!.mobile)
        AccountManager.signOut()
        TestServer.signIn(EARNING)
        // The same id after a fresh sign-in shows that the server kept the account.
        assertEquals(id, AccountManager.profile!!.id)
    }
}
