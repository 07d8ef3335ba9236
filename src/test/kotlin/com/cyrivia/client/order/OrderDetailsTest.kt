/*
 * Opens the order details screen for orders that OrderKit places on the server and moves through
 * states: unpaid, paid by the provider, and shipped and received. The test then reads the cards
 * the screen adds to its container. The cards come only after the details request answers, so each
 * test first waits for the container to have children. The blank-id case checks that the screen
 * closes instead of loading.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.texts
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.order.orderDetails.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast

/** An order's details, opened with its trans_id as the order list and the pay-success screen do. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderDetailsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        // Every test here uses the same account, so orders from earlier tests stay on it; each
        // test looks up only its own trans_id.
        TestServer.signIn("13933333331")
    }

    private fun open(transId: String?): OrderDetailsActivity {
        // The id reaches the screen exactly as given, blank values included.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity::class.java).putExtra("trans_id", transId)
        return Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun unpaidOrderShowsItsCardsAndCanBeCancelled() {
        val transId = OrderKit.placeOrder()
        val screen = open(transId)
        val cards = screen.findViewById<LinearLayout>(R.id.ll_container)
        TestServer.waitFor { cards.childCount.takeIf { it > 0 } }
        // Gathers the texts of all the cards; they also serve as the assertion message when a
        // check fails.
        val texts = cards.texts()
        assertTrue(texts.toString(), texts.any { it.contains(transId) })
        // Expects the unpaid label and the name of the product that placeOrder orders.
        assertTrue(texts.toString(), "未支付" in texts && "重卡机油 15W-40" in texts)
        cards.findViewById<TextView>(R.id.tv_cancel_order).performClick()
        // Cancelling goes to the server, so the status is polled until it reads "2".
        assertEquals("2", TestServer.waitFor { OrderKit.info(transId).status.takeIf { it == "2" } })
    }

    @Test
    fun paidPickupOrderShowsItsPickupTimeAndCode() {
        val transId = OrderKit.placeOrder()
        OrderKit.providerPaid(transId)
        val cards = open(transId).findViewById<LinearLayout>(R.id.ll_container)
        TestServer.waitFor { cards.childCount.takeIf { it > 0 } }
        // The pickup date and the "am" half-day that placeOrder sends come back as this text.
        assertEquals("2026-12-20 上午", cards.findViewById<TextView>(R.id.tv_receive_time).text.toString())
        // Matches the "wechat" way that providerPaid reports.
        assertEquals("微信支付", cards.findViewById<TextView>(R.id.tv_pay_way).text.toString())
        assertNotNull(cards.findViewById<ImageView>(R.id.iv_service_qr_code).drawable)
    }

    @Test
    fun aReceivedOrderOffersItsAppraisal() {
        val transId = OrderKit.placeOrder()
        OrderKit.providerPaid(transId)
        // The order is shipped on the server side, then signIn on the order API marks it received,
        // which is the state that offers an appraisal.
        TestServer.call("shipOrder", transId, "顺丰", "SF400")
        OrderApiHelper.orderApi.signIn(transId).blockingGet()
        val screen = open(transId)
        val cards = screen.findViewById<LinearLayout>(R.id.ll_container)
        TestServer.waitFor { cards.childCount.takeIf { it > 0 } }
        cards.findViewById<View>(R.id.ll_appraise_order).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(OrderAppraiseActivity::class.java.name, next.component!!.className)
        val appraise = Robolectric.buildActivity(OrderAppraiseActivity::class.java, next).setup().get()
        // The appraise screen is given the server's order id, not the trans_id.
        assertEquals(OrderKit.info(transId).id, appraise.orderId)
        assertEquals(2, appraise.appraises.size)
    }

    @Test
    fun blankOrderIdClosesTheScreen() {
        // A single space counts as blank: the screen finishes during setup and shows a toast.
        val screen = open(" ")
        assertTrue(screen.isFinishing)
        assertEquals("暂无该订单详情", ShadowToast.getTextOfLatestToast())
    }
}
