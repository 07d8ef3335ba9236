/*
 * Checks withdrawals under Robolectric against TestServer. Before each test the account PHONE is
 * signed in, its payment password is set to 246810 and 3000 of withdrawable earnings are credited.
 * The tests then tap 提现 and type a password through WalletTestKit. The first test reaches the
 * withdraw screen from MainActivity's mine tab by way of the earnings screen, passing each started
 * intent on by hand; the second builds the screen directly. The income query afterwards shows
 * whether the money moved.
 */
package com.cyrivia.client.wallet

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.account.ui.MineFragment
import app.network.ApiManager
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.wallet.walletApi.PayQueryApi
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Withdraw the withdrawable earnings with the 6-digit payment password. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WithdrawTest {
    companion object {
        const val PHONE = "13966666662"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun earningsAndAPassword() {
        TestServer.signIn(PHONE)
        // blockingGet makes sure the password is set before the earning is credited and before the
        // test runs.
        ApiManager.settingsApi.setPaymentPassword("246810").blockingGet()
        TestServer.call("creditEarning", PHONE, 3000L, "推广收益", true)
    }

    /** From the start: Mine → 可提现收益 → 我的收益 → 提现. */
    @Test
    fun thePasswordSubmitsTheWithdrawalAndTheScreenCloses() {
        // The tab fragments are reset first, so MainActivity builds fresh ones instead of reusing
        // those from an earlier test.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The result is dropped, so whatever the launch started is not mistaken for the earnings
        // screen.
        WalletTestKit.nextStarted(main)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        mine.findViewById<View>(R.id.ll_income_ready).performClick()
        val earnings = Robolectric.buildActivity(MyEarningsActivity::class.java, WalletTestKit.nextStarted(main)).setup().get()
        earnings.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_withdraw, 0)
        val screen = Robolectric.buildActivity(WithdrawActivity::class.java, WalletTestKit.nextStarted(earnings)).setup().get()
        // each notice entry on its own line
        assertEquals("提现申请提交后1-3个工作日到账\n提现手续费按比例扣除",
            TestServer.waitFor { screen.findViewById<TextView>(R.id.tv_withdraw_notic).text.toString().takeIf { it.isNotEmpty() } })
        screen.findViewById<android.view.View>(R.id.btn_withdraw).performClick()
        WalletTestKit.enterPassword("246810")
        assertTrue(WalletTestKit.toast("提现申请已提交"))
        assertTrue(screen.isFinishing)
        val income = PayQueryApi.api.queryIncome().blockingGet().data
        assertEquals(0, income.ready)
        // Each test credits another 3000 to the same account in @Before, so withdrawing can only
        // be bounded from below; ready at 0 shows everything withdrawable was taken.
        assertTrue(income.withdrawing >= 3000)
    }

    @Test
    fun aWrongPasswordKeepsTheScreenAndTheMoney() {
        val screen = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        screen.findViewById<android.view.View>(R.id.btn_withdraw).performClick()
        WalletTestKit.enterPassword("111111")
        assertTrue(WalletTestKit.toast("支付密码错误"))
        assertFalse(screen.isFinishing)
        // Credits made for earlier tests can still be on the account, so the check is only that at
        // least this test's 3000 stayed withdrawable.
        assertTrue(PayQueryApi.api.queryIncome().blockingGet().data.ready >= 3000)
    }
}
