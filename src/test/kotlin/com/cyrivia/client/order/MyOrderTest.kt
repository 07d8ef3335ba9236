/*
 * Covers the order list that the mine tab's counters open, filtered by the "type" extra. open()
 * builds the list, waits for at least one card and returns the first one, and buttons() reads that
 * card's action buttons in the order they appear. The tests press these buttons and then poll the
 * server through OrderKit.info until the order's status changes, since each action completes
 * asynchronously. All tests sign in the same number, so orders placed by one test can remain in
 * the lists another test opens.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.texts
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.order.orderApi.OrderApiHelper
import org.junit.Assert.assertEquals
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

/** My orders by status, and cancel, confirm receipt and buy again, from the mine tab's order list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyOrderTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn("13933333330")
    }

    /** Opens the list as the mine tab's order counters do (extra "type") and waits for its first card. */
    private fun open(type: String): Pair<MyOrderActivity, View?> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyOrderActivity::class.java).putExtra("type", type)
        val screen = Robolectric.buildActivity(MyOrderActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        // Returns the screen together with row 0, which is null if that row has not been laid out.
        return screen to TestServer.row(list, 0)
    }

    private fun buttons(card: View): List<TextView> =
        card.findViewById<LinearLayout>(R.id.ll_tag).let { tags -> (0 until tags.childCount).map { tags.getChildAt(it) as TextView } }

    @Test
    fun unpaidOrderShowsItsShopStatusGoodsAndButtons() {
        val transId = OrderKit.placeOrder()
        val (screen, card) = open("wait_pay")
        assertEquals("待付款", screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        assertEquals(transId, screen.adapter.orders[0].trans_id)
        assertEquals("待付款", card!!.findViewById<TextView>(R.id.tv_order_status).text.toString())
        // The total paid is one unit at 1.50, as seeded by OrderKit.placeOrder.
        assertTrue(card.texts().any { it.contains("实付款¥1.50") })
        // Cancel comes first and pay second, which is why the tests press index 0 to cancel.
        assertEquals(listOf("取消订单", "去付款"), buttons(card).map { it.text.toString() })
    }

    @Test
    fun cancelMarksTheOrderCancelledAndBuyAgainFillsTheCart() {
        val transId = OrderKit.placeOrder()
        val (_, card) = open("wait_pay")
        buttons(card!!)[0].performClick()
        // A cancelled order reaches status "2".
        assertEquals("2", TestServer.waitFor { OrderKit.info(transId).status.takeIf { it == "2" } })
        // An order cancelled meanwhile (elsewhere) is refused by the server: its message is shown.
        val other = OrderKit.placeOrder()
        val (_, stale) = open("wait_pay")
        // Cancels through the API after the card has been drawn, so the card still offers cancel
        // for an order that is no longer unpaid.
        OrderApiHelper.orderApi.cancelOrder(other).blockingGet()
        buttons(stale!!)[0].performClick()
        assertEquals("只有待付款订单可以取消", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("只有") } })

        // An empty type lists orders of every status.
        val (all, cancelled) = open("")
        val again = buttons(cancelled!!).single { it.text == "查看物流" }
        again.performClick()
        // Starting the cart is asynchronous, so the test waits for the intent rather than reading
        // it at once.
        val next = TestServer.waitFor { shadowOf(all).nextStartedActivity }!!
        assertEquals(CartActivity::class.java.name, next.component!!.className)
        // The cart must now hold the order's SKU, added by that tap.
        assertTrue(ApiManager.cartApi.getShopCartList().blockingGet().cartList.flatMap { it.goods }.any { it.sku?.id == OrderKit.SKU })
    }

    @Test
    fun confirmReceiptOfAShippedOrder() {
        val transId = OrderKit.placeOrder()
        OrderKit.providerPaid(transId)
        TestServer.call("shipOrder", transId, "顺丰", "SF100")
        val (_, card) = open("wait_sign")
        assertEquals("已发货", card!!.findViewById<TextView>(R.id.tv_order_status).text.toString())
        // The last button on a shipped order's card confirms receipt.
        buttons(card).last().performClick()
        // A received order reaches status "8".
        assertEquals("8", TestServer.waitFor { OrderKit.info(transId).status.takeIf { it == "8" } })
    }
}
