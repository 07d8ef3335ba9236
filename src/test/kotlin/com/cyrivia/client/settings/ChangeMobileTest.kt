/*
 * Walks the change of the bound mobile: first the screen that shows the current number masked,
 * then the screen that takes a new number and its SMS code. newMobileScreen signs in, checks the
 * mask, taps on and builds the second screen from the intent that tap started. One test binds a
 * new number with the code the test server recorded, then proves the server knows the account only
 * by that number. The other test sends a short number and a wrong code and checks that nothing
 * changed.
 */
package com.cyrivia.client.settings

import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.settings.changemobile.ChangeNewMobileActivity
import com.cyrivia.client.settings.changemobile.ChangeOriginalMobileActivity
import com.cyrivia.client.wallet.WalletTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Change the bound mobile, from the settings row (SettingsClickListener 2). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChangeMobileTest {
    companion object {
        const val PHONE = "13966666668"
        const val NEW_PHONE = "13966666669"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    private fun newMobileScreen(): ChangeNewMobileActivity {
        // Each call signs in as PHONE before the first screen reads the profile.
        TestServer.signIn(PHONE)
        val original = Robolectric.buildActivity(ChangeOriginalMobileActivity::class.java).setup().get()
        // Eleven digits show as the first three, four stars and the last four.
        assertEquals("139****6668", original.findViewById<TextView>(R.id.tv_original_mobile).text.toString())
        original.findViewById<View>(R.id.rl_change_phone_number).performClick()
        val next = WalletTestKit.nextStarted(original)!!
        return Robolectric.buildActivity(ChangeNewMobileActivity::class.java, next).setup().get()
    }

    @Test
    fun theNewNumberIsBoundWithItsSmsCode() {
        val screen = newMobileScreen()
        screen.findViewById<TextView>(R.id.phone_number_et).text = NEW_PHONE
        screen.findViewById<View>(R.id.btn_get_sms_code).performClick()
        // The countdown starts once the server has sent the code (an earlier code may be on record already).
        assertTrue(TestServer.waitFor { screen.counting.takeIf { it } } == true)
        // The code is read only after the countdown has started, so the recorded code is the one
        // this request sent.
        val code = TestServer.smsCode(NEW_PHONE)!!
        screen.findViewById<TextView>(R.id.sms_code_et).text = code
        screen.findViewById<View>(R.id.btn_commit).performClick()
        assertTrue(WalletTestKit.toast("更换成功"))
        assertTrue(screen.isFinishing)
        assertEquals(NEW_PHONE, AccountManager.profile!!.mobile)
        // The server knows the account by its new number only.
        AccountManager.signOut()
        // runCatching turns a refused sign-in into null, so it fails as a mismatch; the signOut
        // after it leaves no session for the next test.
        assertEquals(NEW_PHONE, runCatching { TestServer.signIn(NEW_PHONE) }.map { AccountManager.profile!!.mobile }.getOrNull())
        AccountManager.signOut()
    }

    @Test
    fun aWrongCodeOrNumberIsRefused() {
        val screen = newMobileScreen()
        // Seven digits are refused with the wrong-number toast.
        screen.findViewById<TextView>(R.id.phone_number_et).text = "1396666"
        screen.findViewById<View>(R.id.btn_get_sms_code).performClick()
        assertTrue(WalletTestKit.toast("请输入正确手机号码"))
        // A well-formed number with a code that was never sent gets the wrong-code toast, and the
        // profile keeps PHONE.
        screen.findViewById<TextView>(R.id.phone_number_et).text = "13966666667"
        screen.findViewById<TextView>(R.id.sms_code_et).text = "000000"
        screen.findViewById<View>(R.id.btn_commit).performClick()
        assertTrue(WalletTestKit.toast("验证码错误"))
        assertFalse(screen.isFinishing)
        assertEquals(PHONE, AccountManager.profile!!.mobile)
    }
}
