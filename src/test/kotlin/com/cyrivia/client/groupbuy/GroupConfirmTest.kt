/*
 * Robolectric tests of GroupConfirmActivity, which open() starts with the extras the group-buy
 * callbacks pass: shop 11, group buy 1, sku 5012 and number 2. For type 2 it also passes a repair
 * shop and an installer. Each test signs in as its own account. It creates the order through the
 * confirm dialog and then works the pay-sheet popup, or it checks the refusal when logistics has
 * no address.
 */
package com.cyrivia.client.groupbuy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.cart.ShopKit
import com.cyrivia.client.order.OrderKit
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.wallet.WalletTestKit
import com.cyrivia.client.wallet.recharge.OfflineTransferActivity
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

/** Confirm a group-buy order (as PurchaseResultCallback / GroupBuyCallback start it) and pay. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GroupConfirmTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    private fun open(type: Int, groupId: Long): GroupConfirmActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupConfirmActivity::class.java)
            .putExtra("shopId", 11L).putExtra("group_buy_id", 1L).putExtra("sku_id", 5012L)
            .putExtra("number", 2).putExtra("group_id", groupId).putExtra("share_code", "S1").putExtra("type", type)
        // Type 2, installation at a repair shop, carries the chosen shop and installer; type 1
        // sends neither.
        if (type == 2) {
            intent.putExtra("selectedShop", Shop(id = 12, name = "西郊工程机械维修"))
                .putExtra("installationInfo", InstallationInfo().apply { name = "张师傅"; mobile = "13922222225" })
        }
        val activity = Robolectric.buildActivity(GroupConfirmActivity::class.java, intent).setup().get()
        TestServer.waitFor<Unit> { null } // address list, pick-up time and price
        return activity
    }

    @Test
    fun joiningToTheRepairShopCreatesTheOrderAndOpensThePaySheet() {
        TestServer.signIn("13922222225")
        // Group 31's member count before the order, for the plus-one check below.
        val before = (TestServer.call("groupMembers", 31L) as List<*>).size
        val activity = open(type = 2, groupId = 31)
        assertEquals("西郊工程机械维修", activity.findViewById<TextView>(R.id.tv_repair_shop_name).text.toString())
        // Another repair shop is picked: the order goes to that one.
        activity.findViewById<View>(R.id.tv_repair_shop_name).performClick()
        // The shop click opens the picker for a result; a different shop is delivered back here,
        // as the picker would return it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("selectedShop", Shop(id = 11, name = "东城重卡服务站"))
                .putExtra("installationInfo", InstallationInfo().apply { name = "张师傅"; mobile = "13922222225" }))
        assertEquals("东城重卡服务站", activity.findViewById<TextView>(R.id.tv_repair_shop_name).text.toString())
        activity.findViewById<View>(R.id.tv_create_order).performClick()
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick() // 提交订单
        // The pay sheet is recognised as the popup that has a total_price view; other popups are
        // passed over.
        val sheet = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.contentView.findViewById<View>(R.id.total_price) != null } }!!
        assertEquals(before + 1, (TestServer.call("groupMembers", 31L) as List<*>).size)
        // The order of OrderPayment's current transaction names shop 11, the shop picked last, not
        // 12.
        assertEquals("11", OrderKit.info(OrderPayment.transId).receive_business_id)
        // A new account has no balance: the balance option sends it back to the other ways.
        sheet.contentView.findViewById<View>(R.id.balance_payment_container).performClick()
        sheet.contentView.findViewById<View>(R.id.pay).performClick()
        assertEquals("余额不足,请选择其他支付方式", ShopKit.toast())
    }

    /** A sub-account (seed account) pays a new group order by offline transfer and reports it. */
    @Test
    fun offlinePaymentLeadsToTheTransferOfThatOrder() {
        TestServer.signIn("13600000001")
        // groupId 0 starts a new group rather than joining one.
        val activity = open(type = 2, groupId = 0)
        activity.findViewById<View>(R.id.tv_create_order).performClick()
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick()
        val sheet = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.contentView.findViewById<View>(R.id.total_price) != null } }!!
        sheet.contentView.findViewById<View>(R.id.offline_payment_container).performClick()
        sheet.contentView.findViewById<View>(R.id.pay).performClick()
        // Choosing offline payment shows a second popup with a close view; closing it leads on to
        // the transfer screen.
        val popup = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.contentView.findViewById<View>(R.id.tv_offline_pay_close) != null } }!!
        popup.contentView.findViewById<View>(R.id.tv_offline_pay_close).performClick()
        val next = TestServer.waitFor { WalletTestKit.nextStarted(activity) }!!
        assertEquals(OfflineTransferActivity::class.java.name, next.component!!.className)
        val transfer = Robolectric.buildActivity(OfflineTransferActivity::class.java, next).setup().get()
        transfer.findViewById<View>(R.id.btn_submit_payment).performClick()
        // Submitting the transfer report on the started screen shows the success toast.
        assertTrue(WalletTestKit.toast("提交成功"))
    }

    @Test
    fun logisticsWithoutAnAddressIsRefused() {
        TestServer.signIn("13922222226")
        val activity = open(type = 1, groupId = 0)
        activity.findViewById<View>(R.id.tv_create_order).performClick()
        // Logistics, type 1, without a personal address stops at this toast before any confirm
        // dialog, as the next line checks.
        assertEquals("请选择个人收货地址", ShopKit.toast())
        assertTrue(ShopKit.dialog() == null)
    }
}
