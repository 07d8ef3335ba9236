/*
 * Tests setting and changing the payment password under Robolectric against the test server. The
 * six-digit input is filled twice: matching entries save the password and close the screen, while
 * different entries clear the field and keep the screen open. Changing a password first passes
 * VerificationCodeActivity, where the test reads the code the server issued, tries a wrong code
 * and then the right one. Toasts are checked through WalletTestKit.toast.
 */
package com.cyrivia.client.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.settings.paymentcode.VerificationCodeActivity
import com.cyrivia.client.wallet.WalletTestKit
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Set or change the payment password (settings row; VerificationCodeActivity first when one is set). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentPasswordTest {
    companion object {
        const val PHONE = "13966666667"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signedIn() {
        TestServer.signIn(PHONE)
    }

    @Test
    fun theSameSixDigitsTwiceSetThePassword() {
        val screen = Robolectric.buildActivity(SettingPaymentCodeActivity::class.java).setup().get()
        val digits = screen.findViewById<PasswordInputView>(R.id.password_view)
        digits.setText("314159")
        // Each setText fills all six digits at once; the first call is the entry and the second is
        // the confirmation.
        digits.setText("314159")
        assertTrue(WalletTestKit.toast("设置支付密码成功"))
        assertTrue(screen.isFinishing)
        // The server now takes it: a withdrawal with it fails only for want of money.
        val answer = runCatching { PayQueryApi.api.withdraw("314159", "0", 1).blockingGet() }.exceptionOrNull()
        assertTrue(answer.toString(), answer.toString().contains("没有可提现的金额"))
    }

    @Test
    fun twoDifferentEntriesStartOver() {
        val screen = Robolectric.buildActivity(SettingPaymentCodeActivity::class.java).setup().get()
        val digits = screen.findViewById<PasswordInputView>(R.id.password_view)
        digits.setText("314159")
        digits.setText("271828")
        assertTrue(WalletTestKit.toast("两次密码不一致，请重新输入"))
        // After a mismatch the field is emptied so that entry starts over.
        assertEquals("", digits.text.toString())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun changingItPassesTheMobileCheckFirst() {
        val check = Robolectric.buildActivity(VerificationCodeActivity::class.java).setup().get()
        // The number is filled in from the signed-in account.
        assertEquals(PHONE, check.findViewById<TextView>(R.id.phone_number_et).text.toString())
        check.findViewById<View>(R.id.btn_commit).performClick()
        // Commit with no code is refused locally with a toast.
        assertTrue(WalletTestKit.toast("请输入验证码"))
        check.findViewById<View>(R.id.btn_get_sms_code).performClick()
        val code = TestServer.waitFor { TestServer.smsCode(PHONE) }!!
        // a wrong code is refused by the server and opens nothing
        check.findViewById<TextView>(R.id.sms_code_et).text = if (code == "000000") "000001" else "000000"
        check.findViewById<View>(R.id.btn_commit).performClick()
        assertTrue(WalletTestKit.toast("验证码错误"))
        assertEquals(null, shadowOf(check).nextStartedActivity)
        check.findViewById<TextView>(R.id.sms_code_et).text = code
        check.findViewById<View>(R.id.btn_commit).performClick()
        // The started intent is passed on, and the screen opened with it shows the change title
        // rather than the set title.
        val next: Intent = TestServer.waitFor { WalletTestKit.nextStarted(check) }!!
        val screen = Robolectric.buildActivity(SettingPaymentCodeActivity::class.java, next).setup().get()
        assertEquals("修改支付密码", screen.findViewById<Toolbar>(R.id.toolbar).title.toString())
    }
}
