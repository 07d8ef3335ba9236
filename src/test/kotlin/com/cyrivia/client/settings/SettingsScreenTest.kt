/*
 * Checks the settings screen when nothing is set yet: the payment password row's label, which
 * screen each of the four entry rows starts, the upgrade toast and the url the about row opens. A
 * second test shows that adding a card without a payment password raises a dialog whose positive
 * button opens the password screen.
 */
package com.cyrivia.client.settings

import android.view.View
import android.widget.TextView
import app.network.ApiManager
import app.runtime.ResultRouter
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.settings.identityverification.IdentityVerificationActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity
import com.cyrivia.client.settings.changemobile.ChangeOriginalMobileActivity
import com.cyrivia.client.wallet.WalletTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The settings screen (Mine settings, FragmentClickListener 1) and where its rows lead, for an account with nothing set. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsScreenTest {
    companion object {
        const val PHONE = "13966666665"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun theRowsOpenTheirScreens() {
        TestServer.signIn(PHONE)
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The label reads as setting rather than changing because this account has no payment
        // password.
        assertEquals("设置支付密码", screen.findViewById<TextView>(R.id.tv_change_payment_password).text.toString())
        // Each click's start is read at once, so the names line up one to one with the expected
        // classes.
        val opened = listOf(R.id.entry_withdraw_settings, R.id.entry_change_mobile, R.id.entry_auth, R.id.entry_change_payment_password).map {
            screen.findViewById<View>(it).performClick()
            WalletTestKit.nextStarted(screen)!!.component!!.className
        }
        assertEquals(listOf(WithdrawSettingsActivity::class.java, ChangeOriginalMobileActivity::class.java,
            IdentityVerificationActivity::class.java, SettingPaymentCodeActivity::class.java).map { it.name }, opened)
        // Tapping the upgrade row only toasts that the version is the latest.
        screen.findViewById<View>(R.id.entry_check_upgrade).performClick()
        assertTrue(WalletTestKit.toast("已经是最新版本了"))
        // 关于我们 opens the page that the server's config names (the stand-in's H5 host).
        ResultRouter.SYSTEM_INFO_ACTION.accept(ApiManager.systemApi.initIndex().blockingGet())
        // The initIndex result has been pushed through ResultRouter by hand, so the about row has
        // a configured page to open.
        screen.findViewById<View>(R.id.entry_about_us).performClick()
        // The url is the base url from the system property plus the about page's path.
        assertEquals(System.getProperty("app.base.url") + "/h5/about.html", WalletTestKit.nextStarted(screen)!!.getStringExtra("url"))
    }

    @Test
    fun addingACardWithoutAPaymentPasswordLeadsToSettingIt() {
        TestServer.signIn(PHONE)
        val cards = Robolectric.buildActivity(WithdrawSettingsActivity::class.java).setup().get()
        cards.findViewById<View>(R.id.rl_add_bank_card).performClick()
        // The latest dialog is the prompt the add-card tap raised.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        assertEquals(SettingPaymentCodeActivity::class.java.name, WalletTestKit.nextStarted(cards)!!.component!!.className)
    }
}
