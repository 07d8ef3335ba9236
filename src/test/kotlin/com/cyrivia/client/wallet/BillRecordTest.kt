/*
 * Tests the wallet recharge and bill screens against the test server while signed in to one
 * account. In a recharge, RechargeActivity takes an amount and asks for confirmation. The order
 * then comes back, and a BillRecordActivity intent with the amount and a transaction id is
 * started. Built from that intent, the record screen opens a payment popup. The bill listing is
 * read over PayQueryApi to confirm the order stays unpaid. Other tests cover an empty amount, the
 * month-grouped record list opening BillDetailsActivity, and the details screen closing when it
 * gets no id.
 */
package com.cyrivia.client.wallet

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.wallet.recharge.BillDetailsActivity
import com.cyrivia.client.wallet.recharge.BillRecordActivity
import com.cyrivia.client.wallet.recharge.RechargeActivity
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Top up the balance (WalletClickListener 4), pay it, and the bill record with a bill's details. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BillRecordTest {
    companion object {
        const val PHONE = "13966666663"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signedIn() {
        // Each test starts signed in to the same account, so orders from earlier tests may already
        // be listed.
        TestServer.signIn(PHONE)
    }

    @Test
    fun aRechargeIsOrderedAndItsPaymentAsksForTheWeChatApp() {
        val screen = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        WalletTestKit.nextStarted(screen) // forget the screens that signing in started
        // The intent's "money" extra is the amount entered times 100, so 100 becomes 10000.
        screen.findViewById<EditText>(R.id.et_amount).setText("100")
        screen.findViewById<View>(R.id.btn_recharge).performClick()
        // The recharge button opens a confirmation dialog. Only its positive button places the
        // order.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        // The record screen starts only after the server returns the order, so the test waits for
        // the next started intent.
        val record = TestServer.waitFor { WalletTestKit.nextStarted(screen) }!!
        assertEquals(BillRecordActivity::class.java.name, record.component!!.className)
        assertEquals(10000, record.getIntExtra("money", 0))
        // The transaction id identifies this order later in the bill listing, since other orders
        // may be listed too.
        val transId = record.getStringExtra("trans_id")!!

        // Built from the started intent, the record screen shows a payment popup at once.
        Robolectric.buildActivity(BillRecordActivity::class.java, record).setup()
        val pay = WalletTestKit.latestPopup().contentView
        // A payment method is chosen before pressing pay.
        pay.findViewById<View>(R.id.wechat_payment_container).performClick()
        pay.findViewById<View>(R.id.pay).performClick()
        // No WeChat app here: the order stays unpaid.
        assertTrue(WalletTestKit.toast("请先安装微信App"))
        // The logs of every group on the listing's first page are flattened, and this order is
        // found by its transaction id.
        val log = PayQueryApi.api.billRecord(1, 10).blockingGet().data.flatMap { it.logs }.first { it.trans_id == transId }
        assertEquals("余额充值（待支付）", log.title)
    }

    @Test
    fun withoutAnAmountNothingIsOrdered() {
        val screen = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        WalletTestKit.nextStarted(screen) // forget the screens that signing in started
        // No amount is entered, so confirming must stop at the toast without ordering.
        screen.findViewById<View>(R.id.btn_recharge).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        assertTrue(WalletTestKit.toast("请输入充值金额"))
        // No screen is started when the order is refused.
        assertEquals(null, WalletTestKit.nextStarted(screen))
    }

    @Test
    fun theRecordListsRechargesByMonthAndARowOpensTheBill() {
        // A 5000 order is created over the API and never paid, so the list has at least one bill
        // to show.
        PayQueryApi.api.recharge(5000).blockingGet()
        val screen = Robolectric.buildActivity(BillRecordActivity::class.java).setup().get()
        TestServer.waitFor { screen.adapter.items.takeIf { it.isNotEmpty() } }
        // Row 0 is a month group. Its container holds one view per bill, and its first child opens
        // that bill.
        val month = TestServer.row(screen.findViewById<RecyclerView>(R.id.recycler_view), 0)!!
        val rows = month.findViewById<LinearLayout>(R.id.ll_container)
        rows.getChildAt(0).performClick()
        val bill = WalletTestKit.nextStarted(screen)!!
        assertEquals(BillDetailsActivity::class.java.name, bill.component!!.className)
        val details = Robolectric.buildActivity(BillDetailsActivity::class.java, bill).setup().get()
        // The status is filled in only after the details load, so the test waits for non-empty
        // text.
        assertEquals("待支付", TestServer.waitFor { details.findViewById<TextView>(R.id.tv_status).text.toString().takeIf { it.isNotEmpty() } })
        assertEquals("余额充值", details.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aBillWithoutIdCloses() {
        // The intent carries no bill id, so the details screen finishes during setup.
        val intent = Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity::class.java)
        val details = Robolectric.buildActivity(BillDetailsActivity::class.java, intent).setup().get()
        assertTrue(details.isFinishing)
    }
}
