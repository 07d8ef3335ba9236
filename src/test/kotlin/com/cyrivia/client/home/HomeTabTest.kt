/*
 * Exercises the home tab inside MainActivity under Robolectric against TestServer. It checks the
 * order of the sections a refresh builds, the shop list for each vehicle type, and where each
 * header button, section, banner, promotion row and group-buy control leads. openHome signs in,
 * grants fine location, clears the fragments the tabs keep and builds the activity, then waits
 * until HomeFragment's list holds a shop item and its first row is laid out; closeHome destroys
 * the activity after each test. row() finds the first item of a type among MainAdapter's items and
 * waits for its laid-out view, and next() pops the application's next started intent, so each
 * click is checked by one call to it.
 */
package com.cyrivia.client.home

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.home.MainAdapter
import app.network.ApiManager
import app.runtime.ResultRouter
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.address.SelectPoiActivity
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.groupbuy.GroupConfirmActivity
import com.cyrivia.client.main.MainItem.MainItemType
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.search.SearchActivity
import com.cyrivia.client.shop.NearbyShopActivity
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.vehicle.VehicleManagementActivity
import com.cyrivia.client.web.WebActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The home tab as MainActivity shows it, against the server stand-in. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h4000dp")
class HomeTabTest {

    /**
     * The account whose seeded data (no vehicle, default vehicle type) the assertions below
     * expect.
     */
    companion object {
        const val PHONE = "13900000001"

        /**
         * Starts the test server once for the class; BeforeClass needs a static method, hence
         * JvmStatic.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * Kept so closeHome can take the same activity through pause, stop and destroy.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun openHome() {
        TestServer.signIn(PHONE)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A tab keeps its fragment until its MainActivity is destroyed; start from none, as a new process does.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Polls until HomeFragment has a view whose list holds at least one Shop item and has
        // position 0 laid out; the sections come before the shops in the list, so a Shop item
        // means the whole list has been built.
        list = TestServer.waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)
                ?.takeIf { rv -> types(rv).contains(MainItemType.Shop) && rv.findViewHolderForAdapterPosition(0) != null }
        }!!
        // Intents started during set-up are dropped so next() only returns what a test's own
        // clicks start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    @After
    fun closeHome() {
        // Destroying the activity releases the fragments that the tabs keep, so the next openHome
        // starts fresh.
        controller.pause().stop().destroy()
    }

    /**
     * The item types in adapter order; an empty list while the list has no adapter.
     */
    private fun types(rv: RecyclerView = list) = (rv.adapter as MainAdapter?)?.items?.map { it.type } ?: emptyList()

    /** The laid-out row of the first item of [type]. */
    private fun row(type: MainItemType): View {
        // A type missing from the list gives index -1, for which no view holder is ever found.
        val i = types().indexOf(type)
        return TestServer.waitFor { list.findViewHolderForAdapterPosition(i)?.itemView }!!
    }

    /**
     * Each call consumes one started intent from the application's queue, so calls must follow the
     * clicks in the same order.
     */
    private fun next(): Intent = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!

    @Test
    fun refreshBuildsTheSectionsInOrderThenTheShops() {
        val sections = listOf(MainItemType.Search, MainItemType.VehicleEmpty, MainItemType.OneKeyHelp, MainItemType.Service,
            MainItemType.Banner, MainItemType.GroupBuying, MainItemType.Recommend, MainItemType.ShopTitle, MainItemType.ShopType)
        // The sections come first in this fixed order; the shops follow them.
        assertEquals(sections, types().take(sections.size))
        // The default vehicle type is 重卡: one seeded shop serves it.
        assertEquals(1, types().count { it == MainItemType.Shop })
        assertEquals("东城重卡服务站", row(MainItemType.Shop).findViewById<TextView>(R.id.cart_shop_name_tv).text.toString())
    }

    @Test
    fun vehicleTypeReloadsTheShopsAndARowOpensTheShopPage() {
        // Tapping ll_digger switches the vehicle type; the shop rows reload from the server, so
        // the new name is polled for.
        row(MainItemType.ShopType).findViewById<View>(R.id.ll_digger).performClick()
        TestServer.waitFor { row(MainItemType.Shop).findViewById<TextView>(R.id.cart_shop_name_tv).text.takeIf { it == "西郊工程机械维修" } }
        assertEquals("西郊工程机械维修", row(MainItemType.Shop).findViewById<TextView>(R.id.cart_shop_name_tv).text.toString())
        row(MainItemType.Shop).performClick()
        val web = next()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The shop page is a web page whose "url" extra carries the shop's id, 12.
        assertEquals("http://h5.app.example/shop/12.html", web.getStringExtra("url"))
        // "call" opens the vehicle list in call mode for this shop.
        row(MainItemType.Shop).findViewById<View>(R.id.tv_call).performClick()
        val call = next()
        // Call mode is "extra.key.type" 4, and the shop id travels as the string "12", not a
        // number.
        assertEquals(4, call.getIntExtra("extra.key.type", 0))
        assertEquals("12", call.getStringExtra("shopId"))
    }

    @Test
    fun headerOpensPlaceCartAndServicePhone() {
        activity.findViewById<View>(R.id.location_poi_tv).performClick()
        assertEquals(SelectPoiActivity::class.java.name, next().component!!.className)
        activity.findViewById<View>(R.id.cart_btn_container).performClick()
        assertEquals(CartActivity::class.java.name, next().component!!.className)
        // The service phone comes from the system info that the splash loads.
        ResultRouter.SYSTEM_INFO_ACTION.accept(ApiManager.systemApi.initIndex().blockingGet())
        activity.findViewById<View>(R.id.custom_service_iv).performClick()
        // The service phone tap shows a CallDialog; the newest showing dialog is polled for and
        // its type checked.
        assertTrue(TestServer.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } is app.service.dialog.CallDialog)
    }

    @Test
    fun sectionsOpenSearchVehiclesAndGridRoutes() {
        row(MainItemType.Search).performClick()
        assertEquals(SearchActivity::class.java.name, next().component!!.className)
        row(MainItemType.VehicleEmpty).performClick()
        // The empty-vehicle row opens a screen with "extra.key.type" 2.
        assertEquals(2, next().getIntExtra("extra.key.type", 0))
        val grid = row(MainItemType.Service).findViewById<ViewGroup>(R.id.vajra_district_container)
        // Grid cells are read by position: cell 1 routes to the tyre page, and cell 0 is the one
        // that needs a vehicle.
        grid.getChildAt(1).performClick()
        assertEquals("http://h5.app.example/tyre.html", next().getStringExtra("url"))
        // 保养 needs a vehicle, and this account has none: offer to add one instead of routing.
        grid.getChildAt(0).performClick()
        val dialog = TestServer.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        assertEquals("您还没有车辆信息\n先去添加车辆信息吧", dialog.findViewById<TextView>(R.id.content).text.toString())
        // While the dialog shows, nothing may have been started; only its positive button leads on
        // to the vehicle list.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        dialog.findViewById<View>(R.id.positive_button).performClick()
        assertEquals(VehicleManagementActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun bannerRoutesToNearbyRescueShops() {
        val pager = row(MainItemType.Banner).findViewById<ViewGroup>(R.id.view_pager)
        // The pager's first page is polled for, as pages are added once the banner data arrives.
        TestServer.waitFor { pager.getChildAt(0) }!!.performClick()
        assertEquals(NearbyShopActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun flashSaleAndHotSaleShowGoodsAndOpenTheirPages() {
        val promo = row(MainItemType.Recommend)
        assertEquals("秒杀", promo.findViewById<TextView>(R.id.seckill_title).text.toString())
        // The flash-sale row shows one goods item from the seeded home data.
        assertEquals(1, promo.findViewById<ViewGroup>(R.id.seckill_goods_container).childCount)
        promo.findViewById<View>(R.id.seckill_container).performClick()
        assertEquals("http://h5.app.example/seckill.html", next().getStringExtra("url"))
        promo.findViewById<View>(R.id.hot_sale_container).performClick()
        assertEquals("http://h5.app.example/hotsale.html", next().getStringExtra("url"))
    }

    @Test
    fun aFlashSaleWithoutAHotSaleShowsAlone() {
        val server = TestServer.start()
        // TestServer.start() returns the running server; its private "seed" is read by reflection,
        // and removing home.hot_sale makes the next home refresh come back without a hot sale.
        val home = (server.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(server) as JsonObject).getAsJsonObject("home")
        val hot = home.remove("hot_sale")
        try {
            // Emitting on refreshEvent makes the home tab load its data again.
            OrderPayment.refreshEvent.onNext(true)
            // Polls the Recommend row until its hot-sale part is GONE, which proves the refresh
            // has arrived; the flash sale must stay visible and the list must still go on past the
            // promotions.
            val promo = TestServer.waitFor {
                TestServer.row(list, types().indexOf(MainItemType.Recommend))
                    ?.takeIf { it.findViewById<View>(R.id.hot_sale_container).visibility == View.GONE }
            }!!
            assertEquals(View.VISIBLE, promo.findViewById<View>(R.id.seckill_container).visibility)
            assertTrue(types().contains(MainItemType.ShopTitle))
        } finally {
            // Restored in finally so later tests get the full seed even when an assertion fails.
            home.add("hot_sale", hot)
        }
    }

    @Test
    fun groupBuyShowsOpenGroupsAndOpensMoreAndTheQuantityDialog() {
        val group = row(MainItemType.GroupBuying)
        assertEquals("重卡机油 15W-40", group.findViewById<TextView>(R.id.goods_name).text.toString())
        // The open-group count varies, so only the sentence's shape is checked.
        assertTrue(group.findViewById<TextView>(R.id.tv_group_size).text.matches(Regex("\\d+个团正在进行中，可直接参与")))
        group.findViewById<View>(R.id.tv_more_group_buying).performClick()
        assertEquals("http://h5.app.example/groupbuy/list.html", next().getStringExtra("url"))
        // "more groups" lists the open groups in a popup.
        group.findViewById<View>(R.id.tv_more_group).performClick()
        // The popup of open groups is dismissed once it shows, before the group is started.
        TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!.dismiss()
        // Starting a group: the quantity, the installation shop, then the group order's confirmation for group buy 1.
        group.findViewById<View>(R.id.tv_launch_group).performClick()
        // The quantity dialog's confirm leads to a second dialog whose positive button starts the
        // shop picker for a result.
        val dialog = TestServer.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as app.listener2.GroupBuyDialog
        dialog.binding.confirmButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick() // 选择安装店铺
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker's answer is built by hand with the "selectedShop" and "installationInfo"
        // extras that the shop list returns.
        val chosen = Intent().putExtra("selectedShop", Shop(id = 11, name = "东城重卡服务站")).putExtra("installationInfo", InstallationInfo())
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, chosen)
        val confirm = next()
        assertEquals(GroupConfirmActivity::class.java.name, confirm.component!!.className)
        // A new group has group_id 0; the default of -1 in the read shows the extra is really set,
        // and group_buy_id must be 1.
        assertEquals(1L to 0L, confirm.getLongExtra("group_buy_id", 0) to confirm.getLongExtra("group_id", -1))
    }

    @Test
    fun oneKeyHelpOpensTheVehicleListInCallMode() {
        row(MainItemType.OneKeyHelp).performClick()
        val intent = next()
        assertEquals(VehicleManagementActivity::class.java.name, intent.component!!.className)
        assertEquals(4, intent.getIntExtra("extra.key.type", 0))
        // One-key help uses the same call mode (type 4) as a shop's call button, told apart by
        // "source".
        assertEquals("oneKeyHelp", intent.getStringExtra("source"))
    }
}
