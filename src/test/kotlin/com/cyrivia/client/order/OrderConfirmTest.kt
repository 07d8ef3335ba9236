/*
 * Drives the order confirmation screen against the test server. Each test signs in and prepares
 * the account through OrderKit (address, payment password, red packets). Then open() puts one line
 * of a SKU in the cart and launches the screen with the same OrderBean extra the cart's settle
 * button builds. The screen loads its price preview and address by separate requests, so each
 * check of loaded state waits through TestServer.waitFor with a takeIf lambda that yields null
 * until that state is reached. A click on the create-order button then either raises a validation
 * toast or places the order, which the tests read back through the app's order API.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Confirm a cart order (extra "orderBean", as the cart's settle button gives it) and place it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderConfirmTest {

    companion object {
        /**
         * Default SKU that open() puts in the cart; the red packet test passes another one.
         */
        const val SKU = 5021L

        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once before any test of the class, since every test reaches the server through
            // the app's API classes.
            TestServer.start()
        }
    }

    /** One cart line of [SKU] and the confirm screen for it, its preview loaded. */
    private fun open(sku: Long = SKU): OrderConfirmActivity {
        // A quantity of 1 is why the totals below read as one piece.
        ApiManager.cartApi.addToCart(sku, 1, 0, 0).blockingGet()
        // The cart groups goods by shop; this picks the group holding the SKU just added and
        // throws NoSuchElementException if there is none.
        val shop = ApiManager.cartApi.getShopCartList().blockingGet().cartList.first { it.goods.any { g -> g.sku?.id == sku } }
        val bean = OrderBean().apply {
            shopId = OrderKit.SHOP
            // goodIds holds the cart lines' own ids, not the SKU id, and keeps only the lines of
            // this SKU even if the shop group holds others.
            goodIds = shop.goods.filter { it.sku?.id == sku }.map { it.id }.toMutableList()
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity::class.java).putExtra("orderBean", bean)
        // setup() takes the activity through create, start and resume, so the preview request is
        // already sent when it returns.
        val screen = Robolectric.buildActivity(OrderConfirmActivity::class.java, intent).setup().get()
        // A positive totalPrice shows that the preview has answered; without this wait a test
        // could read a zero total.
        TestServer.waitFor { screen.totalPrice.takeIf { it > 0 } }
        return screen
    }

    @Test
    fun placingTheOrderOpensThePaySheet() {
        TestServer.signIn("13933333334")
        OrderKit.haveAddress()
        OrderKit.setPaymentPassword()
        val screen = open()
        assertEquals("共1件，合计¥0.95", screen.findViewById<TextView>(R.id.tv_total_price).text.toString())
        // The default address comes by its own request; a click before addressId is set takes the
        // no-address path and shows the address toast instead of placing the order.
        TestServer.waitFor { screen.addressId.takeIf { it > 0 } }
        assertTrue(screen.findViewById<TextView>(R.id.tv_person_user_name).text.startsWith("王师傅"))
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        // The pay sheet is a PopupWindow that shows only after the create-order call answers, so
        // the test waits until the latest popup is showing.
        val sheet = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!
        assertEquals("¥0.95", sheet.contentView.findViewById<TextView>(R.id.total_price).text.toString())
        // Reads page 1 of up to 10 unpaid orders and takes the first one as the order just placed;
        // its trans_id must equal the one the screen kept.
        val order = OrderApiHelper.orderApi.orderList(1, 10, "wait_pay").blockingGet().data.first()
        assertEquals(screen.transId, order.trans_id)
        // The server keeps 95 for the ¥0.95 shown, so amounts are in hundredths of a yuan.
        assertEquals(95, order.total_price)
        // The cart line became the order.
        assertTrue(ApiManager.cartApi.getShopCartList().blockingGet().cartList.none { it.goods.any { g -> g.sku?.id == SKU } })
    }

    @Test
    fun selfPickupNeedsATimeAndAMobile() {
        TestServer.signIn("13933333334")
        OrderKit.setPaymentPassword()
        val screen = open()
        // Switches to self-pickup, where a pickup time and a mobile are checked instead of an
        // address.
        screen.findViewById<View>(R.id.tv_yourself).performClick()
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        // No pickup time is chosen yet, so creating is refused with the time toast.
        assertEquals("请选择自取时间", ShadowToast.getTextOfLatestToast())

        // The pickup days load on their own; the time picker is opened only once pickUpDays is
        // known.
        TestServer.waitFor { screen.pickUpDays.takeIf { it > 0 } }
        screen.findViewById<View>(R.id.tv_receive_time).performClick()
        val times = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        // Picks row 1 of the day list and row 1 of the half-day list; the asserts below show these
        // are tomorrow and the afternoon.
        TestServer.row(times.findViewById(R.id.recycler_view_parent), 1)!!.performClick()
        TestServer.row(times.findViewById(R.id.recycler_view_child), 1)!!.performClick()
        assertTrue(screen.findViewById<TextView>(R.id.tv_receive_time).text.endsWith("下午"))
        val mobile = screen.findViewById<EditText>(R.id.tv_receive_mobile)
        // Seven digits are too short to pass the mobile check.
        mobile.setText("1393333")
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        mobile.setText("13933333334")
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        // A non-empty transId shows that the order was created.
        TestServer.waitFor { screen.transId.takeIf { it.isNotEmpty() } }
        val order = OrderKit.info(screen.transId)
        assertEquals("3" to "pm", order.type to order.self_receive_ampm)
        // Tomorrow's local midnight in epoch seconds, the form in which self_receive_date comes
        // back.
        val tomorrow = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()
        assertEquals(tomorrow, order.self_receive_date)
    }

    @Test
    fun aRedPacketOfTheShopLowersTheTotal() {
        TestServer.signIn("13933333339")
        OrderKit.haveAddress()
        OrderKit.setPaymentPassword()
        // Two packets are received, but only one of them is expected to be offered below.
        ApiManager.redBagApi.receiveRedBag(71).blockingGet()
        ApiManager.redBagApi.receiveRedBag(72).blockingGet()
        // This SKU gives a total of 560 before any discount.
        val screen = open(5011)
        assertEquals(560, screen.totalPrice)
        // Only the packet of this shop, whose threshold the goods reach, is offered.
        assertEquals(listOf(71L), screen.redBags.map { it.id })
        // Opens the coupon dialog, whose list rows choose a packet.
        screen.findViewById<View>(R.id.ll_discounts_fee).performClick()
        val coupons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.row(coupons, 0)!!.performClick()
        // Picking packet 71 prices the order again: 560 − 30 = 530, and the 30 comes back later as
        // redbag_fee.
        TestServer.waitFor { screen.totalPrice.takeIf { it == 530 } }
        assertEquals(530, screen.totalPrice)
        TestServer.waitFor { screen.addressId.takeIf { it > 0 } }
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        TestServer.waitFor { screen.transId.takeIf { it.isNotEmpty() } }
        // The server keeps the discounted total and the packet's share as separate fields.
        assertEquals(530 to 30, OrderKit.info(screen.transId).let { it.total_price to it.redbag_fee })
    }

    @Test
    fun aDeliveryOrderNeedsAnAddressAndAPaymentPassword() {
        // This account gets no address and no payment password before the first click.
        TestServer.signIn("13933333335")
        val screen = open()
        screen.findViewById<View>(R.id.tv_create_order).performClick()
        // The address is checked before the payment password.
        assertEquals("请选择个人收货地址", ShadowToast.getTextOfLatestToast())

        OrderKit.haveAddress()
        // A new screen is opened because the first one loaded its address before any address
        // existed.
        val withAddress = open()
        TestServer.waitFor { withAddress.addressId.takeIf { it > 0 } }
        withAddress.findViewById<View>(R.id.tv_create_order).performClick()
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast())
        // Besides the toast, the screen starts the payment password settings screen.
        assertEquals(SettingPaymentCodeActivity::class.java.name, shadowOf(withAddress).nextStartedActivity.component!!.className)
    }
}
