/*
 * Covers the buy-now confirmation screen, opened with the same extras that the SKU picker's
 * buy-now passes. Before each test the user is signed in and given an address, so the screen can
 * load both a price and an address. An order is only placed once both have loaded, and the tests
 * then check the resulting order on the server through OrderKit.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.cart.ShopKit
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

/** Buy one SKU now, with the extras the SKU picker's "buy now" gives. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BuyItNowTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn("13933333336")
        OrderKit.haveAddress()
    }

    private fun open(number: Int): BuyItNowOrderConfirmActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuyItNowOrderConfirmActivity::class.java)
            .putExtra("shopId", OrderKit.SHOP).putExtra("skuId", OrderKit.SKU).putExtra("number", number)
            .putExtra("type", 1).putExtra("share_code", "").putExtra("skillGoodsSkuId", 0L)
        return Robolectric.buildActivity(BuyItNowOrderConfirmActivity::class.java, intent).setup().get()
    }

    @Test
    fun buyingTwoPlacesTheOrderAndOpensThePaySheet() {
        OrderKit.setPaymentPassword()
        val screen = open(2)
        TestServer.waitFor { screen.totalPrice.takeIf { it > 0 } }
        // Both values arrive asynchronously, and ordering before they load would use a zero price
        // or no address.
        TestServer.waitFor { screen.addressId.takeIf { it > 0 } }
        // The price is in cents: two units at 150 give 300, which the pay sheet shows as "¥3.00".
        assertEquals(300, screen.totalPrice)
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        val sheet = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!
        assertEquals("¥3.00", sheet.contentView.findViewById<TextView>(R.id.total_price).text.toString())
        val order = OrderKit.info(screen.transId)
        // A newly placed, unpaid order has status "0".
        assertEquals("0", order.status)
        assertEquals(2, order.goods.single().number)
    }

    /** 继续付款 in the abandon dialog places the order again, with the invoice picked. */
    @Test
    fun continuingAfterAnAbandonedPaymentKeepsTheInvoice() {
        OrderKit.setPaymentPassword()
        val screen = open(1)
        TestServer.waitFor { screen.addressId.takeIf { it > 0 } }
        // Picks an invoice type directly and opens the abandon dialog without a real payment
        // attempt.
        screen.invoiceType = 1
        screen.showAbandonPaymentDialog()
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick()
        TestServer.waitFor { screen.transId.takeIf { it.isNotEmpty() } }
        // The order placed again carries the invoice choice as is_invoice = 1.
        assertEquals(1, OrderKit.info(screen.transId).is_invoice)
    }

    @Test
    fun moreThanTheStockIsRefused() {
        open(999)
        // A quantity of 999 is more than the seeded stock, so the server refuses it with this
        // toast.
        assertEquals("库存不足", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "库存不足" } })
    }
}
