/*
 * Pays an unpaid order from the list of orders waiting for payment. @Before signs in, sets a
 * payment password, places one order and presses its pay button, so each test starts with the pay
 * sheet open for a ¥1.50 order. pay() picks a method and presses pay. The tests then check the
 * result in toasts, in the activity the list starts, and in the order's status and pay_way on the
 * server, where "0" means still unpaid. Alipay needs an app that resolves its scheme, which
 * installAlipay() adds; its result comes from PayTask's test switch, which @After resets.
 */
package com.cyrivia.client.pay

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.order.MyOrderActivity
import com.cyrivia.client.order.OrderKit
import com.cyrivia.client.order.PayResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Pay an unpaid order from the order list's "pay" button, by each method of the pay sheet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * Set again for each test; this is the order whose server state is checked.
     */
    private lateinit var transId: String
    /**
     * The list screen whose pay button opened the sheet; the pay result screen is started from it.
     */
    private lateinit var orders: MyOrderActivity

    @Before
    fun unpaidOrderInTheList() {
        TestServer.signIn("13933333337")
        OrderKit.setPaymentPassword()
        // The server's profile reports no balance yet; the app's copy says what it has.
        AccountManager.profile!!.balance = 0
        transId = OrderKit.placeOrder()
        orders = openList()
        // The newest order's card must show exactly one pay button.
        buttons(orders).single { it.text == "去付款" }.performClick()
    }

    private fun openList(): MyOrderActivity {
        // "wait_pay" lists only unpaid orders.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyOrderActivity::class.java).putExtra("type", "wait_pay")
        val screen = Robolectric.buildActivity(MyOrderActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills from a request, so the test waits for rows before reading any.
        TestServer.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        return screen
    }

    /** The buttons of the newest order's card. */
    private fun buttons(screen: MyOrderActivity): List<TextView> {
        // Row 0 is the newest order; its ll_tag holds the card's action buttons, and each is cast
        // to TextView.
        val tags = TestServer.row(screen.findViewById(R.id.recycler_view), 0)!!.findViewById<LinearLayout>(R.id.ll_tag)
        return (0 until tags.childCount).map { tags.getChildAt(it) as TextView }
    }

    @After
    fun unpaidAlipay() {
        // Resets the switch so that a test setting paid to true cannot make the next test's Alipay
        // payment succeed.
        PayTask.setPaidForTest(false)
    }

    /** Picks a method on the pay sheet and presses "pay". */
    private fun pay(method: Int): PopupWindow {
        // The latest popup is the pay sheet as long as no other popup has shown since the pay
        // button was pressed.
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        assertEquals("¥1.50", sheet.contentView.findViewById<TextView>(R.id.total_price).text.toString())
        // method is the id of that payment method's container on the sheet.
        sheet.contentView.findViewById<LinearLayout>(method).performClick()
        sheet.contentView.findViewById<TextView>(R.id.pay).performClick()
        return sheet
    }

    /** An Alipay app that answers the "alipays" scheme. */
    private fun installAlipay() {
        // Without a resolver for the alipays scheme, the app treats Alipay as not installed, as
        // withoutTheAppsWeChatAndAlipayAskForThem shows.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "Alipay" } })
    }

    @Test
    fun alipayThatIsPaidShowsThePayResult() {
        installAlipay()
        PayTask.setPaidForTest(true)
        pay(R.id.ali_payment_container)
        // A paid Alipay result makes the list start the pay result screen.
        val next = TestServer.waitFor { shadowOf(orders).nextStartedActivity }!!
        assertEquals(PayResultActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun alipayLeftUnpaidFailsAndTheOrderStaysUnpaid() {
        installAlipay()
        pay(R.id.ali_payment_container)
        assertEquals("支付失败", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "支付失败" } })
        // The failed payment leaves the order unpaid on the server.
        assertEquals("0", OrderKit.info(transId).status)
    }

    @Test
    fun withoutTheAppsWeChatAndAlipayAskForThem() {
        // In this test no app resolves WeChat or Alipay, so each method only shows an install
        // toast.
        pay(R.id.wechat_payment_container)
        assertEquals("请先安装微信App", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("微信") } })
        pay(R.id.ali_payment_container)
        assertEquals("请先安装支付宝App", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("支付宝") } })
        assertEquals("0", OrderKit.info(transId).status)
    }

    @Test
    fun balanceNeedsEnoughBalance() {
        // A balance of 0 is below the 1.50 due, so the balance method stops with a toast and asks
        // for no password.
        pay(R.id.balance_payment_container)
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun balanceNeedsTheRightPasswordThenPays() {
        // Credits 1000 to this account on the server; the next line gives the app's profile the
        // same balance, which is enough for the order.
        TestServer.call("creditEarning", "13933333337", 1000L, "推广收益", true)
        AccountManager.profile!!.balance = 1000
        pay(R.id.balance_payment_container)
        val password = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
            .findViewById<PasswordInputView>(R.id.password_view)
        // A full six-digit entry is submitted. The wrong one is rejected, the field is cleared for
        // another try and the order stays unpaid.
        password.setText("654321")
        assertEquals("支付密码错误", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("密码") } })
        assertEquals("", password.text.toString())
        assertEquals("0", OrderKit.info(transId).status)

        password.setText("123456")
        val next = TestServer.waitFor { shadowOf(orders).nextStartedActivity }!!
        assertEquals(PayResultActivity::class.java.name, next.component!!.className)
        // Status "1" means paid, and the recorded way is balance.
        assertEquals("1" to "balance", OrderKit.info(transId).let { it.status to it.pay_way })
    }

    @Test
    fun offlineShowsTheTransferPopupAndWaitsForTheTransfer() {
        pay(R.id.offline_payment_container)
        // The transfer popup is told apart from the pay sheet by its close button.
        val popup = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.contentView.findViewById<TextView>(R.id.tv_offline_pay_close) != null } }
        assertEquals(true, popup?.isShowing)
        val order = OrderKit.info(transId)
        // Choosing offline records the way on the server but leaves the order unpaid until the
        // transfer arrives.
        assertEquals("offline" to "0", order.pay_way to order.status)
        // Listed again, an order waiting for its transfer can only be cancelled.
        assertEquals(listOf("取消订单"), buttons(openList()).map { it.text.toString() })
    }
}
