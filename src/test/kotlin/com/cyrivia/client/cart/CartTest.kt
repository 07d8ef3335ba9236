/*
 * Tests CartActivity against a cart seeded on the server with two items from two shops, one of
 * which needs installation. open waits until both shop groups are listed, then lays the list out
 * tall enough that every row exists as a view; shopRow finds a shop's whole row by its name.
 * Actions on rows go to the server, so results are checked with ShopKit.cart after waiting.
 * Screens started for checkout are inspected through the activity's shadow.
 */
package com.cyrivia.client.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.RedBagView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.OrderBean
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.shop.model.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The cart, checkout from the cart and a shop's red packet in the cart. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun cart() {
        ShopKit.freshCart("13922222220")
        ShopKit.add(5021, 2) // 空气滤芯, shop 11, no installation
        ShopKit.add(6011, 1) // 液压油, shop 12, installation 50
    }

    private fun open(): CartActivity {
        val activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // An itemCount of 2 means one entry per shop, both loaded.
        TestServer.waitFor { list.adapter!!.itemCount.takeIf { it == 2 } }
        // A RecyclerView creates rows only when laid out, so it is measured and laid out 6000
        // pixels tall to hold both shop rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return activity
    }

    private fun shopRow(activity: CartActivity, name: String): View =
        ShopKit.find(activity.findViewById(R.id.recycler_view)) { it.findViewById<TextView>(R.id.cart_shop_name_tv)?.text == name && it.parent is RecyclerView }!!

    @Test
    fun listsShopsChangesCountAndDeletesByLongPress() {
        val activity = open()
        val row = shopRow(activity, "东城重卡服务站")
        assertEquals("2", row.findViewById<TextView>(R.id.cart_item_count_tv).text.toString())
        row.findViewById<View>(R.id.cart_item_plus_iv).performClick()
        // Plus sends the new count to the server; the cart is polled until it reads 3.
        assertEquals(3, TestServer.waitFor { ShopKit.cart()[5021L]?.takeIf { it == 3 } })
        val item = ShopKit.find(row) { it is app.cart.CartItemView }!!
        // A long press reveals the item's delete action, which still asks for confirmation.
        item.performLongClick()
        item.findViewById<View>(R.id.cart_action_delete).performClick()
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick()
        assertEquals("删除成功", TestServer.waitFor { ShopKit.toast()?.takeIf { it == "删除成功" } })
        assertEquals(mapOf(6011L to 1), ShopKit.cart())
    }

    @Test
    fun editModeDeletesTheCheckedItems() {
        val activity = open()
        shopRow(activity, "西郊工程机械维修").findViewById<View>(R.id.cart_select_all_iv).performClick() // uncheck this shop
        // With shop 12 unchecked, only shop 11's item stays checked, so confirming deletes 5021
        // and keeps 6011.
        activity.findViewById<View>(R.id.cart_confirm_delete).performClick()
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick()
        assertEquals(mapOf(6011L to 1), TestServer.waitFor { ShopKit.cart().takeIf { it.size == 1 } })
    }

    @Test
    fun checkoutBuildsTheOrderOrAsksForAnInstallationShop() {
        val activity = open()
        val plain = shopRow(activity, "东城重卡服务站")
        plain.findViewById<View>(R.id.cart_select_all_iv).performClick() // items added today start checked
        plain.findViewById<View>(R.id.cart_settlement).performClick()
        // With nothing checked, settlement only shows a toast.
        assertEquals("请先选择商品", ShopKit.toast())
        plain.findViewById<View>(R.id.cart_select_all_iv).performClick()
        plain.findViewById<View>(R.id.cart_settlement).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderConfirmActivity::class.java.name, next.component!!.className)
        // The order carries shop 11 and its one checked goods.
        val bean = next.getParcelableExtra<OrderBean>("orderBean")!!
        assertEquals(11L, bean.shopId)
        assertEquals(1, bean.goodIds.size)

        val install = shopRow(activity, "西郊工程机械维修")
        // Shop 12's items need installation, so settlement first asks by dialog and then opens the
        // installation-shop list for a result.
        install.findViewById<View>(R.id.cart_settlement).performClick()
        val dialog = ShopKit.dialog()!!
        dialog.findViewById<View>(R.id.positive_button).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InstallationShopActivity::class.java.name, pick.intent.component!!.className)
        // The result carries the chosen shop and the installer contact, and both end up on the
        // order.
        val chosen = Intent().putExtra("selectedShop", Shop(id = 12, name = "西郊工程机械维修"))
            .putExtra("installationInfo", InstallationInfo().apply { name = "张师傅"; mobile = "13922222220" })
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, chosen)
        val order = shadowOf(activity).nextStartedActivity.getParcelableExtra<OrderBean>("orderBean")!!
        assertEquals(12L, order.installShop!!.id)
        assertTrue(order.isInstall)
    }

    @Test
    fun aShopRedPacketIsTakenOnceAndShownAsHeld() {
        ShopKit.freshCart("13922222221") // an account that holds no packet yet
        ShopKit.add(5021, 1)
        ShopKit.add(6011, 1)
        val activity = open()
        val bag = ShopKit.find(shopRow(activity, "东城重卡服务站")) { it is RedBagView }!!
        // The packet starts untaken; one tap takes it, and the label changes once the server
        // answers.
        assertEquals("领", bag.findViewById<TextView>(R.id.redbag_status).text.toString())
        bag.performClick()
        assertEquals("已领", TestServer.waitFor { bag.findViewById<TextView>(R.id.redbag_status).text.toString().takeIf { it == "已领" } })
        bag.performClick() // held already: no second request (the server would refuse one)
        // Gives any second request time to land before the label is checked again.
        TestServer.waitFor<Unit> { null }
        assertEquals("已领", bag.findViewById<TextView>(R.id.redbag_status).text.toString())
        // Reads the server's cart list directly to confirm that shop 11's first packet is now
        // held.
        assertTrue(app.network.ApiManager.cartApi.getShopCartList().blockingGet().cartList.first { it.id == 11L }.redBag.first().isHave)
    }
}
