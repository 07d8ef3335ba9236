/*
 * Drives the cart bridge that an H5 page calls, and checks each effect against the server's cart
 * rather than the UI alone. addToCart receives goods JSON with specs and SKUs, and the bridge
 * shows a picker dialog. Confirming the picker adds one unit of SKU 5011, toasts, and answers the
 * page with the callback id it was given. addToCartDirectly adds each listed sku_id and count
 * without a picker, then opens CartActivity. Goods without specs are refused with a toast and an
 * errorCode in the reply to the page.
 */
package com.cyrivia.client.web

import android.view.View
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.cart.CartActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Buy goods from an H5 page through the `cart` bridge. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CartBridgeTest {

    companion object {
        const val PHONE = "13977777772"
        const val URL = "http://h5.app.example/topic/9.html"
        /**
         * specs lists the option the picker offers and sku ties each option name to an id, price
         * and stock; with minimum_quantity 1 a confirmed pick adds one unit, which the test checks
         * as before + 1.
         */
        const val GOODS = """{"id":501,"goods_name":"重卡机油 15W-40","minimum_quantity":1,"step_number":1,
            "specs":[{"name":"容量","items":["18L","4L"]}],
            "sku":[{"id":5011,"name":"18L","price":560,"stock":30},{"id":5012,"name":"4L","price":150,"stock":50}]}"""

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        drainStarted()
    }

    @Test
    fun addToCartPicksTheSkuAndPutsItInTheCart() {
        // Counts are compared with a before value because this account's server cart persists
        // across tests.
        val before = inCart(5011)
        val page = WebPages.open(URL)
        WebPages.bridge<CartBridge>(page, "cart")
            .addToCart("""{"goods":$GOODS,"statistics":{"type":"specialTopic","params":{"special_topic_id":"9"}}}""", "cb_1")
        // In paused looper mode the picker dialog is only created once the main looper runs.
        ShadowLooper.idleMainLooper()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<View>(R.id.confirm_button).performClick()
        // waitFor skips other toasts until one with the add prefix arrives, then the whole text
        // must match.
        assertEquals("添加购物车成功", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("添加") } })
        assertEquals(before + 1, inCart(5011))
        // The reply carries the callbackId passed to addToCart, which is how the page pairs the
        // answer with its call.
        assertEquals("cb_1", WebPages.lastMessage(page)!!.getString("responseId"))
    }

    @Test
    fun addToCartDirectlyAddsEachItemAndOpensTheCart() {
        val before = inCart(5012)
        val page = WebPages.open(URL)
        // 5012 gets 2 and 5011 gets 1; only 5012's count is checked below.
        WebPages.bridge<CartBridge>(page, "cart").addToCartDirectly("""[{"sku_id":5012,"count":2},{"sku_id":5011,"count":1}]""", "cb_2")
        // Polls the page's started-activity record until the bridge opens the cart.
        val next = TestServer.waitFor { shadowOf(page).nextStartedActivity }!!
        assertEquals(CartActivity::class.java.name, next.component!!.className)
        assertEquals(before + 2, inCart(5012))
    }

    @Test
    fun goodsWithoutSpecsAreRefused() {
        val page = WebPages.open(URL)
        WebPages.bridge<CartBridge>(page, "cart")
            .addToCart("""{"goods":{"id":501,"sku":[{"id":5011,"name":"18L","stock":30}]},"statistics":{}}""", "cb_4")
        ShadowLooper.idleMainLooper()
        assertEquals("SKU格式错误", ShadowToast.getTextOfLatestToast())
        // Besides the toast, the last message sent to the page must carry this errorCode.
        assertEquals(0x1000, WebPages.lastMessage(page)!!.getInt("errorCode"))
    }

    /** How many of [skuId] the server holds in this account's cart. */
    private fun inCart(skuId: Long): Int = ApiManager.cartApi.getShopCartList().blockingGet().cartList
        .flatMap { it.goods }.filter { it.sku?.id == skuId }.sumOf { it.count }
}
