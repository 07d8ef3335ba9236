/*
 * Checks the screen shown when a payment returns. open() records the order in OrderPayment the way
 * the order list's pay button does, then launches the result screen with no extras. The screen
 * asks the server whether that order is paid. A paid order goes on to the success screen and from
 * there to its details; an unpaid one closes the screen without starting anything.
 */
package com.cyrivia.client.pay

import android.content.Intent
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.OrderKit
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.PayResultActivity
import com.cyrivia.client.order.PaySuccessActivity
import com.cyrivia.client.order.orderDetails.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The payment result, as a finished payment opens it: the order being paid is the one OrderPayment
 * recorded, and the server's pay state decides.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PayResultTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn("13933333338")
    }

    /** The result screen for [transId], recorded as the order list's pay button records it. */
    private fun open(transId: String): PayResultActivity {
        // The result screen takes the order from OrderPayment, not from its intent, so this has to
        // run before the activity is built.
        OrderPayment.markPaid(transId)
        OrderPayment.payType = OrderPayment.PayType.OrderPay
        return Robolectric.buildActivity(PayResultActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PayResultActivity::class.java)).setup().get()
    }

    @Test
    fun aPaidOrderShowsTheSuccessScreenThenItsDetails() {
        val transId = OrderKit.placeOrder()
        // Marking the order paid before opening lets the screen's first server check succeed.
        OrderKit.providerPaid(transId)
        val result = open(transId)
        // The success screen starts only after the server answers, so the test waits for it.
        val success = TestServer.waitFor { shadowOf(result).nextStartedActivity }!!
        assertEquals(PaySuccessActivity::class.java.name, success.component!!.className)
        assertTrue(result.isFinishing)

        val screen = Robolectric.buildActivity(PaySuccessActivity::class.java, success).setup().get()
        // ¥1.50 is the price of the one OrderKit.SKU that placeOrder orders.
        assertEquals("¥1.50", screen.findViewById<TextView>(R.id.tv_total_price).text.toString())
        assertEquals("微信支付", screen.findViewById<TextView>(R.id.tv_pay_way).text.toString())
        val view = screen.findViewById<TextView>(R.id.tv_view_detail)
        assertEquals("查看订单", view.text.toString())
        view.performClick()
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, details.component!!.className)
        // The details screen gets the trans_id the payment was for.
        assertEquals(transId, details.getStringExtra("trans_id"))
    }

    @Test
    fun anUnpaidOrderClosesTheScreenWithoutSuccess() {
        val result = open(OrderKit.placeOrder())
        // The screen gives up after 2 s by the wall clock (System.currentTimeMillis, not the looper's clock).
        Thread.sleep(2000)
        // The screen finishes on a later check, so the test still waits after the sleep.
        TestServer.waitFor { result.isFinishing.takeIf { it } }
        assertTrue(result.isFinishing)
        // No success screen may be started for an unpaid order.
        assertNull(shadowOf(result).nextStartedActivity)
    }
}
