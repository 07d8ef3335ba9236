/*
 * Tests a shop's pages: the router path for shop details, the notice page, and claiming the
 * notice's red packet. The notice test parses a ShopDetail from inline JSON holding one unclaimed
 * red packet and passes it in the intent, so the page itself makes no shop request; only the claim
 * goes to the test server. The route test goes through ARouter and its interceptors, so it waits
 * for the start rather than reading it at once.
 */
package com.cyrivia.client.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.widget.RedBagView
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.cart.ShopKit
import com.google.gson.Gson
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

/** The shop detail route, a shop's notice page and its red packet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ShopPagesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun theShopDetailRouteOpensItsPage() {
        TestServer.signIn("13922222227")
        val app = RuntimeEnvironment.getApplication()
        // The queue is emptied first, so the next start read is the router's.
        while (shadowOf(app).nextStartedActivity != null) Unit // what signing in started
        ARouter.getInstance().build("/shop/shopDetail").withLong("shop_id", 11L).navigation(app)
        val next = TestServer.waitFor { shadowOf(app).nextStartedActivity }!! // after the router's interceptors
        assertEquals(ShopDetailActivity::class.java.name, next.component!!.className)
        // The long extra reaches the activity under the same key it was routed with.
        assertEquals(11L, next.getLongExtra("shop_id", 0))
        val page = Robolectric.buildActivity(ShopDetailActivity::class.java, next).setup().get()
        assertTrue(!page.isFinishing)
    }

    @Test
    fun theNoticeShowsTheShopAndTakesItsRedPacketOnce() {
        TestServer.signIn("13922222227")
        // With is_has false, the single packet is unclaimed when the page opens.
        val detail = Gson().fromJson(
            """{"shop_name":"东城重卡服务站","mobile":"13800000011","address":"东城区站前路 8 号","dist":"1.2km",
               "notice":"周日休息","am":"08:00-12:00","pm":"13:00-18:00","level":"A","status":1,
               "service_car_model":["重卡"],"service":["help","install"],
               "redbag_list":[{"id":71,"name":"东城服务站满500减30","face_value":30,"usage_threshold":500,"is_has":false}]}""",
            ShopDetail::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopNoticeActivity::class.java).putExtra("shop_detail", detail)
        val page = Robolectric.buildActivity(ShopNoticeActivity::class.java, intent).setup().get()
        assertEquals("东城重卡服务站", page.findViewById<TextView>(R.id.shop_name).text.toString())
        assertEquals("周日休息", page.findViewById<TextView>(R.id.shop_notice).text.toString())
        // Morning and afternoon hours are joined with no separator.
        assertEquals("08:00-12:0013:00-18:00", page.findViewById<TextView>(R.id.shop_time).text.toString())
        page.findViewById<View>(R.id.shop_mobile).performClick()
        // The phone row starts an intent whose data is a tel: URI of the shop's mobile.
        assertEquals("tel:13800000011", shadowOf(page).nextStartedActivity.data.toString())

        // Finds the first RedBagView under the packet container.
        val bag = ShopKit.find(page.findViewById(R.id.shop_redbag_container)) { it is RedBagView }!!
        bag.performClick()
        // The label turns to the claimed text only after the claim request has returned.
        assertEquals("已领", TestServer.waitFor { bag.findViewById<TextView>(R.id.redbag_status).text.toString().takeIf { it == "已领" } })
        bag.performClick() // held: no second request (the server refuses a second one with a toast)
        // Gives any second request time to return, so a refusal toast would be the latest one when
        // checked.
        TestServer.waitFor<Unit> { null }
        assertTrue(ShopKit.toast() != "已经领取过这个红包了")
    }

    @Test
    fun withoutAShopTheNoticeCloses() {
        val page = Robolectric.buildActivity(ShopNoticeActivity::class.java).setup().get()
        // There is no shop_detail extra, so the page finishes during setup.
        assertTrue(page.isFinishing)
    }
}
