/*
 * Checks AddCartActivity, which shows a SkuPickerDialog for the goods passed in its intent and
 * adds the chosen SKU to the server cart. Each test starts from an empty cart for one account,
 * builds the activity through picker and works the dialog's binding directly. oil builds the goods
 * from JSON so a test can set a purchase limit on one SKU.
 */
package com.cyrivia.client.cart

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.listener2.SkuPickerDialog
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.goods.Goods
import com.google.gson.Gson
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

/** The `/cart/add` screen with the SKU picker. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddCartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }

        /** Goods 501 of seed.json with one spec over its two SKUs; [limit] caps the 18L one. */
        fun oil(limit: Int = 0): Goods = Gson().fromJson(
            """{"id":501,"goods_name":"重卡机油 15W-40","minimum_quantity":1,"step_number":2,"installation_cost":20,
               "specs":[{"name":"容量","items":["18L","4L"]}],
               "sku":[{"id":5011,"name":"18L","price":56000,"stock":30,"limit_number":$limit},
                      {"id":5012,"name":"4L","price":15000,"stock":50}]}""", Goods::class.java)
    }

    @Before
    fun cart() = ShopKit.freshCart("13922222222")

    private fun picker(goods: Goods?): Pair<AddCartActivity, SkuPickerDialog> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddCartActivity::class.java)
        // recommendSkuId selects the 4L SKU first; with null goods no extras are put, which the
        // screen refuses.
        if (goods != null) intent.putExtra("goods", goods).putExtra("recommendSkuId", 5012L)
        val activity = Robolectric.buildActivity(AddCartActivity::class.java, intent).setup().get()
        // When the screen showed no dialog, a dialog over empty Goods is returned so the pair
        // still has two values.
        return activity to (ShopKit.dialog() as SkuPickerDialog? ?: return activity to SkuPickerDialog(activity, Goods()))
    }

    @Test
    fun choosesTheSpecStepsTheQuantityAndAddsToTheCart() {
        val (activity, dialog) = picker(oil())
        assertEquals("4L", dialog.binding.skuName.text.toString())
        ShopKit.find(dialog.binding.specRecyclerView) { it is TextView && it.text == "18L" }!!.performClick()
        assertEquals("18L", dialog.binding.skuName.text.toString())
        // One step of 2 from the minimum of 1 gives 3.
        dialog.binding.increaseButton.performClick()
        assertEquals("3", dialog.binding.goodsQuantity.text.toString())
        dialog.binding.confirmButton.performClick()
        assertEquals("添加购物车成功", TestServer.waitFor { ShopKit.toast() })
        assertEquals(mapOf(5011L to 3), ShopKit.cart())
    }

    @Test
    fun aQuantityOverTheLimitIsRefused() {
        val (_, dialog) = picker(oil(limit = 2))
        ShopKit.find(dialog.binding.specRecyclerView) { it is TextView && it.text == "18L" }!!.performClick()
        // Quantity 3 is over the 18L limit of 2, so confirming is refused without adding anything.
        dialog.binding.increaseButton.performClick()
        dialog.binding.confirmButton.performClick()
        assertEquals("请不要超过最大限购数量: 2", ShopKit.toast())
        // The block never yields a value, which gives a stray add request time to reach the server
        // before the empty-cart check.
        TestServer.waitFor<Unit> { null }
        assertTrue(ShopKit.cart().isEmpty())
    }

    @Test
    fun withoutGoodsTheScreenSaysSoAndCloses() {
        val (activity, _) = picker(null)
        // Without the goods extra, the screen shows the missing-parameter toast and finishes.
        assertEquals("缺少必要参数", ShopKit.toast())
        assertTrue(activity.isFinishing)
    }
}
