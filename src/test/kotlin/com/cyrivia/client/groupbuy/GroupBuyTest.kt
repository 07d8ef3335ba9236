/*
 * Robolectric tests of the group-buy flow, once from the home tab's card and once from a
 * GroupBuyDialog built by hand. The first test goes from the card to the open-groups popup, joins
 * a group, steps the quantity and answers the installation-shop prompt. It then feeds back an
 * installation-shop result, reaches GroupConfirmActivity and submits the order, comparing group
 * 31's members before and after. The second test builds a GroupBuy from JSON with groupBuy(),
 * wires a GroupBuyCallback into the dialog, and checks the quantity stepping and the extras that
 * start GroupConfirmActivity.
 */
package com.cyrivia.client.groupbuy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.groupbuy.GroupBuyCallback
import app.home.HomeFragment
import app.home.MainAdapter
import app.listener2.GroupBuyDialog
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.cart.InstallationShopActivity
import com.cyrivia.client.cart.ShopKit
import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.main.MainItem.MainItemType
import com.cyrivia.client.shop.model.Shop
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The open groups popup (join one) and the quantity dialog; the order's confirmation is GroupConfirmTest. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GroupBuyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }

        /** Group buy 1 of seed.json (goods 501 with installation), as the home block gets it. */
        fun groupBuy(installation: Int = 20): GroupBuy = Gson().fromJson(
            """{"share_code":"S1","goods":{"id":1,"business_id":11,"goods_id":501,"sku_id":5012,"group_buy_id":1,
               "name":"重卡机油 4L","price":130,"group_size":3,
               "goods":{"id":501,"installation_cost":$installation,"minimum_quantity":1,"step_number":1},
               "group":[{"id":31,"deadline":${System.currentTimeMillis() / 1000 + 3600},"limit":2,
                         "ext":[{"nickname":"老王"}],"join_ext":[{"nickname":"老王"}]}]}}""", GroupBuy::class.java)
    }

    @Before
    fun signIn() {
        TestServer.signIn("13922222224")
    }

    /** From the start: the home tab's group-buy card (the server's group buy 1 and its open groups), its open-groups popup. */
    @Test
    fun joiningAnOpenGroupGoesThroughTheInstallationShopToGroupConfirm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Clears the fragments cached on the tab enum so that a new HomeFragment loads.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = TestServer.waitFor { host.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }!!
        // Polls until the adapter holds a group-buying item, then takes that item's laid-out row.
        val card = TestServer.waitFor {
            (home.adapter as MainAdapter?)?.items?.indexOfFirst { it.type == MainItemType.GroupBuying }?.takeIf { it >= 0 }?.let { TestServer.row(home, it) }
        }!!
        @Suppress("UNCHECKED_CAST")
        val members = TestServer.call("groupMembers", 31L) as List<String>
        card.findViewById<View>(R.id.tv_more_group).performClick()
        val popup = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // measure(0, 0) is unspecified in both directions; the layout then gives the popup list a
        // real size so its rows exist.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val row = list.getChildAt(0)
        assertEquals("老王", row.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // The group size is 3, so with 1 member the row says 2 more are needed.
        assertEquals("还差${3 - members.size}人拼成", row.findViewById<TextView>(R.id.tv_limit_size).text.toString())
        // Polls until the countdown's hour field has left 00, then expects 23.
        assertEquals("23", TestServer.waitFor { row.findViewById<TextView>(R.id.hour_part_tv).text.toString().takeIf { it != "00" } })
        // Drops earlier starts so that the next ones come from the join click.
        shadowOf(host).clearNextStartedActivities()
        row.findViewById<View>(R.id.btn_group).performClick()
        val dialog = ShopKit.dialog() as GroupBuyDialog
        // iconLeft adds one, taking the number from the minimum of 1 to 2, which is the number
        // extra checked below.
        dialog.binding.iconLeft.performClick()
        dialog.binding.confirmButton.performClick()
        // Goods with installation first ask for an installation shop; the positive button opens
        // the picker for a result.
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick() // 选择安装店铺
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(InstallationShopActivity::class.java.name, pick.intent.component!!.className)
        // The result InstallationShopActivity would return: a chosen shop and the installer's
        // contact.
        val chosen = Intent().putExtra("selectedShop", Shop(id = 12, name = "西郊工程机械维修"))
            .putExtra("installationInfo", InstallationInfo().apply { name = "张师傅"; mobile = "13922222224" })
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, chosen)
        val confirm = shadowOf(host).nextStartedActivity
        assertEquals(GroupConfirmActivity::class.java.name, confirm.component!!.className)
        // type 2 is the installation path, group_id 31 is the joined group, and number 2 comes
        // from the stepped dialog.
        assertEquals(2, confirm.getIntExtra("type", 0))
        assertEquals(31L, confirm.getLongExtra("group_id", 0))
        assertEquals(2, confirm.getIntExtra("number", 0))
        assertEquals(1L, confirm.getLongExtra("group_buy_id", 0))
        // The group order is created in that group.
        val confirming = Robolectric.buildActivity(GroupConfirmActivity::class.java, confirm).setup().get()
        // The block never yields a value; the call is made for its waiting, which lets the
        // screen's loads finish before the click.
        TestServer.waitFor<Unit> { null }
        confirming.findViewById<View>(R.id.tv_create_order).performClick()
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick() // 提交订单
        // Polls until group 31 has grown, then expects exactly one new member.
        assertEquals(members.size + 1, TestServer.waitFor { (TestServer.call("groupMembers", 31L) as List<*>).size.takeIf { it > members.size } })
    }

    @Test
    fun startingAGroupStepsTheQuantityAndOpensGroupConfirmForPlainGoods() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val buy = groupBuy(installation = 0)
        val dialog = GroupBuyDialog(host, buy.goods)
        dialog.setCallback(GroupBuyCallback(dialog, buy, host, 0L))
        dialog.show()
        // iconRight lowers the number and is disabled at the minimum of 1.
        assertEquals(false, dialog.binding.iconRight.isEnabled) // at the minimum
        dialog.binding.iconLeft.performClick()
        dialog.binding.iconLeft.performClick()
        // Two ups and one down: 1, 2, 3, then 2.
        dialog.binding.iconRight.performClick()
        assertEquals("2", dialog.binding.subtitleLabel.text.toString())
        dialog.binding.confirmButton.performClick()
        val confirm = shadowOf(host).nextStartedActivity
        assertEquals(GroupConfirmActivity::class.java.name, confirm.component!!.className)
        // type 1 is plain goods, and group_id 0 means a new group is started rather than joined.
        assertEquals(1, confirm.getIntExtra("type", 0))
        assertEquals(0L, confirm.getLongExtra("group_id", -1))
        assertEquals(2, confirm.getIntExtra("number", 0))
        // Confirming closes the quantity dialog, so no dialog other than a plain Dialog is still
        // showing.
        assertNull(ShopKit.dialog())
    }
}
