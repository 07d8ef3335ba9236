/*
 * Tests the ID-card verification form: a valid commit leading to the success screen and the
 * details page, and three kinds of refused input. The @Before step signs in, opens the form and
 * drains the started-activity queue, so the next intent read is the form's own. commit fills both
 * fields and taps the button. The details page reads the verified identity from
 * AccountManager.profile, which the first test then edits to check the mask for a number ending in
 * X.
 */
package com.cyrivia.client.settings

import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.settings.identityverification.IdentityDetatilsActivity
import com.cyrivia.client.settings.identityverification.IdentityVerificationActivity
import com.cyrivia.client.settings.identityverification.IdentityVerificationSuccessActivity
import com.cyrivia.client.wallet.WalletTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Real-name verification with an ID card, from the settings identity row (SettingsClickListener 3). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IdentityVerificationTest {
    companion object {
        const val PHONE = "13966666666"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * Opened again before every test; commit and the assertions read its views.
     */
    private lateinit var screen: IdentityVerificationActivity

    @Before
    fun openVerification() {
        TestServer.signIn(PHONE)
        screen = Robolectric.buildActivity(IdentityVerificationActivity::class.java).setup().get()
        WalletTestKit.nextStarted(screen) // forget the screens that signing in started
    }

    private fun commit(name: String, idCard: String) {
        screen.findViewById<TextView>(R.id.et_real_name).text = name
        screen.findViewById<TextView>(R.id.et_idcard).text = idCard
        screen.findViewById<View>(R.id.btn_commit).performClick()
    }

    @Test
    fun aVerifiedIdentityShowsMaskedInTheDetails() {
        commit("张三", "110101199003070018")
        // Waits for the form's next start, which comes only once the verification request has
        // returned.
        val success = TestServer.waitFor { WalletTestKit.nextStarted(screen) }!!
        assertEquals(IdentityVerificationSuccessActivity::class.java.name, success.component!!.className)
        assertEquals("110101199003070018", AccountManager.profile!!.identityInfo!!.idcard)
        val details = Robolectric.buildActivity(IdentityDetatilsActivity::class.java).setup().get()
        assertEquals("张三", details.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("男", details.findViewById<TextView>(R.id.tv_sex).text.toString())
        // Eighteen characters show as the first character, sixteen stars and the last character.
        assertEquals("1****************8", details.findViewById<TextView>(R.id.tv_idcard).text.toString())
        // Editing the profile and building a new page checks that the mask keeps a trailing X as
        // it is.
        AccountManager.profile!!.identityInfo!!.idcard = "11010119900307002X"
        val withX = Robolectric.buildActivity(IdentityDetatilsActivity::class.java).setup().get()
        assertEquals("1****************X", withX.findViewById<TextView>(R.id.tv_idcard).text.toString())
    }

    @Test
    fun anEmptyNameAShortOrAMalformedNumberIsRefused() {
        commit("", "110101199003070018")
        assertTrue(WalletTestKit.toast("请输入真实姓名"))
        // Seventeen characters fail on length, and eighteen with a letter that is not a final X
        // fail on format; each gives its own toast.
        commit("张三", "11010119900307001")
        assertTrue(WalletTestKit.toast("请输入正确的身份证号"))
        commit("张三", "11010119900307001A")
        assertTrue(WalletTestKit.toast("身份证号格式不正确"))
        assertFalse(screen.isFinishing)
    }
}
