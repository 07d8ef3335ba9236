/*
 * Exercises the service-order screens under Robolectric against the test server. ServiceOrderKit
 * creates an order on the server in a given status and opens its details screen, and server(id)
 * reads back the stored order's fields so each flow can be checked both on screen and on the
 * server. Every test signs in first, and some switch to their own account so that the orders they
 * see are only their own. The flows cover the Mine entries into the lists, the details with the
 * engineer's map marker, paying the deposit through the pay sheet and password popup, a signature
 * round trip through SignatureActivity, appraisal, and the address editor.
 */
package com.cyrivia.client.serviceorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.location.LocationHelper
import app.order.view.OrderMapView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.EntryClickListener
import app.account.ui.ItemClickListener
import app.account.ui.OperationMenu
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.address.Address
import com.cyrivia.client.order.PayResultActivity
import com.cyrivia.client.order.SignatureActivity
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderAddressDetailActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import com.cyrivia.client.trtc.TRTCCallingActivity
import com.cyrivia.client.vehicle.VehicleKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Service orders: the lists, the details, paying, signing, appraising, changing the address. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ServiceOrderTest {

    companion object {
        const val PHONE = "13944444443"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signedIn() {
        TestServer.signIn(PHONE)
    }

    /**
     * The Robolectric application, whose shadow records the popup windows the payment flow opens.
     */
    private fun app() = RuntimeEnvironment.getApplication()

    /** Mine 我的服务单 opens the list of all orders, newest first; a row opens its details. */
    @Test
    fun mineEntryListsTheOrdersAndARowOpensTheDetails() {
        val phone = "13944444442"
        // A separate account makes the list hold exactly the two orders created below and nothing
        // left by other tests.
        TestServer.signIn(phone)
        val waiting = ServiceOrderKit.create(phone, "6")
        // The finished order is created second, so as the newest it is expected in row 0 and the
        // waiting one in row 1.
        val done = ServiceOrderKit.create(phone, "14")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Entry index 6 is the one expected to open MyServiceOrderActivity, as the assert below
        // checks.
        EntryClickListener(OperationMenu(host), 6).onClick(null)
        val open = shadowOf(host).nextStartedActivity
        assertEquals(MyServiceOrderActivity::class.java.name, open.component!!.className)
        // The started intent is passed on so the list screen gets the same extras as in the app.
        val list = Robolectric.buildActivity(MyServiceOrderActivity::class.java, open).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        val first = VehicleKit.row(recycler, 0)
        assertEquals("已完成", first.findViewById<TextView>(R.id.tv_order_status).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tv_appraise).visibility)
        // The call button on the finished row opens TRTCCallingActivity.
        first.findViewById<View>(R.id.tv_call).performClick()
        val call = shadowOf(list).nextStartedActivity
        assertEquals(TRTCCallingActivity::class.java.name, call.component!!.className)
        val second = VehicleKit.row(recycler, 1)
        assertEquals("待付定金", second.findViewById<TextView>(R.id.tv_order_status).text.toString())
        second.performClick()
        val details = shadowOf(list).nextStartedActivity
        assertEquals(ServiceOrderDetailsActivity::class.java.name, details.component!!.className)
        // The details intent carries the order id as the string extra "id", equal to what create
        // returned.
        assertEquals(waiting, details.getStringExtra("id"))
        // The Mine page's "待评价" row (index 7) opens the list of finished orders only.
        ItemClickListener(list, 7).onClick(null)
        // The next intent comes from the list activity's shadow, because the listener was built on
        // that activity.
        val tab = Robolectric.buildActivity(MyServiceOrderListActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        TestServer.waitFor { tab.adapter.data.takeIf { it.isNotEmpty() } }
        // Only the finished order is listed; the order still waiting for its deposit is left out.
        assertEquals(listOf(done), tab.adapter.data.map { it.id })
    }

    /**
     * The details show the status, address, fault and parts (the deposit bar only while the deposit is due);
     * on the way, the engineer's marker tells the distance left to the device's place.
     */
    @Test
    fun detailsShowTheOrderAndTheEngineerOnTheMap() {
        val id = ServiceOrderKit.create(PHONE, "10")
        val here = LocationHelper.lastPoiItem
        // lastPoiItem is static and shared, so it is saved first and restored in finally, leaving
        // other tests with the old value even if an assert fails.
        LocationHelper.lastPoiItem = PoiItem("me", LatLonPoint(30.0111, 120.0111), "我的位置", "")
        val screen = try {
            ServiceOrderKit.details(id).also { s ->
                val map = TestServer.waitFor { s.findViewById<ViewGroup>(R.id.ll_container).children.filterIsInstance<OrderMapView>().firstOrNull() }!!
                // The engineer's marker is found by its snippet prefix, so the other markers on
                // the map and their order do not matter.
                val engineer = TestServer.waitFor { map.aMap.mapScreenMarkers.firstOrNull { it.snippet?.startsWith("距离您还有") == true } }!!
                assertTrue(engineer.snippet.endsWith("km"))
                // The expected 30.0011 differs from the user's 30.0111, so this checks that the
                // marker sits at the engineer's place and not at the user's.
                assertEquals(30.0011, engineer.position.latitude, 1e-6)
            }
        } finally {
            LocationHelper.lastPoiItem = here
        }
        assertEquals("在途中", screen.findViewById<TextView>(R.id.tv_order_status).text.toString())
        assertEquals("发动机无法启动", screen.findViewById<TextView>(R.id.tv_content).text.toString())
        // The address is checked with contains, so extra text around it on the label does not fail
        // the test.
        assertTrue(screen.findViewById<TextView>(R.id.tv_address).text.contains(ServiceOrderKit.server(id).get("address").asString))
        // In this status both the deposit bar and the address edit button are hidden;
        // changeTheVisitAddress shows the edit button while the deposit is due.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_pay_deposit).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.edit_address).visibility)
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    /** Error path: an order of another account is not found; the server's message is shown. */
    @Test
    fun detailsOfAnUnknownOrderShowTheServerMessage() {
        // "999999" is not an order of this account, and the wait matches only the server's exact
        // message.
        ServiceOrderKit.details("999999")
        assertEquals("服务单不存在", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "服务单不存在" } })
    }

    /** The deposit needs the agreement; then the pay sheet, the balance and the payment password pay it. */
    @Test
    fun payTheDepositFromTheBalance() {
        ApiManager.settingsApi.setPaymentPassword("135790").blockingGet()
        // The server gets the password, and the local profile is patched so the screen sees a
        // password and enough balance without reloading the profile.
        AccountManager.profile!!.apply { isSetWithdrawPwd = true; balance = 100000 }
        val id = ServiceOrderKit.create(PHONE, "6")
        val screen = ServiceOrderKit.details(id)
        val pay = screen.findViewById<View>(R.id.tv_pay_deposit)
        pay.performClick()
        // The first click, made before the agreement is ticked, is refused with a toast and opens
        // no sheet.
        assertEquals("请先同意并接受《支付定金服务协议》", ShadowToast.getTextOfLatestToast())
        screen.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        pay.performClick()
        val sheet = shadowOf(app()).latestPopupWindow
        // Balance is chosen before pay is pressed; pressing pay first would not use the balance
        // option.
        sheet.contentView.findViewById<View>(R.id.balance_payment_container).performClick()
        sheet.contentView.findViewById<View>(R.id.pay).performClick()
        // The password popup opens after the sheet, so the test waits for a popup that has the
        // password field.
        val password = TestServer.waitFor { shadowOf(app()).latestPopupWindow?.contentView?.findViewById<EditText>(R.id.password_view) }!!
        // Filling all six digits submits the payment; there is no confirm button to press.
        password.setText("135790")
        TestServer.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == PayResultActivity::class.java.name } }
        // After payment the order moves from status "6" to "7" and records the balance as its
        // deposit payment way.
        assertEquals("7", ServiceOrderKit.server(id).get("status").asString)
        assertEquals("balance", ServiceOrderKit.server(id).get("pay_way_deposit").asString)
    }

    /** Error path: a wrong payment password leaves the deposit unpaid and shows the server's message. */
    @Test
    fun aWrongPaymentPasswordLeavesTheDepositUnpaid() {
        ApiManager.settingsApi.setPaymentPassword("135790").blockingGet()
        AccountManager.profile!!.apply { isSetWithdrawPwd = true; balance = 100000 }
        val id = ServiceOrderKit.create(PHONE, "6")
        val screen = ServiceOrderKit.details(id)
        screen.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        screen.findViewById<View>(R.id.tv_pay_deposit).performClick()
        val sheet = shadowOf(app()).latestPopupWindow
        sheet.contentView.findViewById<View>(R.id.balance_payment_container).performClick()
        sheet.contentView.findViewById<View>(R.id.pay).performClick()
        val password = TestServer.waitFor { shadowOf(app()).latestPopupWindow?.contentView?.findViewById<EditText>(R.id.password_view) }!!
        password.setText("000000")
        assertEquals("支付密码错误", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "支付密码错误" } })
        // The status is still "6", so the refused payment changed nothing on the server.
        assertEquals("6", ServiceOrderKit.server(id).get("status").asString)
    }

    /**
     * The signature card opens the board; an empty board is refused; a signature comes back as PNG bytes,
     * is uploaded to cloud storage under signature/ and its key is signed onto the order.
     */
    @Test
    fun signOnTheBoard() {
        val phone = "13988888880"
        TestServer.signIn(phone)
        // The order is created in status "11" under this test's own account.
        val id = ServiceOrderKit.create(phone, "11")
        // Built here (as ServiceOrderKit.details does) so the screen can be closed before another account signs in.
        val details = Robolectric.buildActivity(ServiceOrderDetailsActivity::class.java,
            Intent(app(), ServiceOrderDetailsActivity::class.java).putExtra("id", id)).setup()
        val screen = details.get()
        // The test waits until the order has loaded, since the signature card acts on the loaded
        // order.
        TestServer.waitFor { screen.serviceOrderInfo }
        screen.findViewById<View>(R.id.tv_add_signature).performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(SignatureActivity::class.java.name, open.component!!.className)
        val board = Robolectric.buildActivity(SignatureActivity::class.java, open).setup().get()
        board.findViewById<View>(R.id.tv_update).performClick()
        // Pressing update on an untouched board only toasts and leaves the board open.
        assertEquals("请在空白处签名", ShadowToast.getTextOfLatestToast())
        // SignatureKit.draw draws on the board view, so the second press has a signature to
        // return.
        SignatureKit.draw(board.findViewById(R.id.board_view))
        board.findViewById<View>(R.id.tv_update).performClick()
        assertTrue(board.isFinishing)
        val bytes = shadowOf(board).resultIntent.getByteArrayExtra("bitmap")
        assertTrue(bytes!!.isNotEmpty())
        // Robolectric does not route results back to the caller, so the board's result intent is
        // handed to the details screen by hand.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(board).resultIntent)
        assertNotNull(screen.signatureBitmap)
        val sign = TestServer.waitFor { ServiceOrderKit.server(id).get("sign")?.asString?.takeIf { it.isNotEmpty() } }!!
        // The key starts with signature/ and ends with an underscore, the profile id and .png; the
        // key itself is the assert message, so a failure shows it.
        assertTrue(sign, sign.startsWith("signature/") && sign.endsWith("_${AccountManager.profile!!.id}.png"))
        // The server's list of stored objects has to include the same key under its storage
        // prefix.
        assertTrue((TestServer.call("storedObjects") as String).contains("jinlianlian/$sign"))
        // The order is reloaded once signed: the signature card shows it instead of the "add" button.
        TestServer.waitFor { screen.serviceOrderInfo?.sign?.takeIf { it == sign } }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_add_signature).visibility)
        // The screen is destroyed here so it is gone before another account signs in.
        details.pause().stop().destroy()
    }

    /** A finished order's appraise bar opens the form; the three stars and the text are saved; the screen closes. */
    @Test
    fun appraiseAFinishedOrder() {
        val id = ServiceOrderKit.create(PHONE, "14")
        val screen = ServiceOrderKit.details(id)
        screen.findViewById<View>(R.id.tv_appraise).performClick()
        val open = shadowOf(screen).nextStartedActivity
        val form = Robolectric.buildActivity(ServiceOrderAppraiseActivity::class.java, open).setup().get()
        form.findViewById<RatingBar>(R.id.rating_bar_platform).rating = 5f
        form.findViewById<RatingBar>(R.id.rating_bar_business).rating = 4f
        form.findViewById<RatingBar>(R.id.rating_bar_engineer).rating = 3f
        // Platform five, business four, engineer three; the server check below reads back the
        // business and engineer stars and the text.
        form.findViewById<EditText>(R.id.et_appraise).setText("师傅很专业")
        form.findViewById<View>(R.id.tv_submit).performClick()
        // Finishing the form is the sign that the save went through.
        TestServer.waitFor { if (form.isFinishing) true else null }
        // Another screen left open by an earlier class may toast after it, so the toast is looked up.
        assertTrue(ShadowToast.showedToast("评价成功"))
        val saved = ServiceOrderKit.server(id)
        assertEquals(1, saved.get("is_user_appraise").asInt)
        assertEquals(4, saved.get("business_star").asInt)
        assertEquals(3, saved.get("engineer_star").asInt)
        assertEquals("师傅很专业", saved.get("appraisal").asString)
    }

    /** Error path: a bar left without stars is refused by the server; its message shows and the form stays. */
    @Test
    fun anAppraisalWithoutStarsIsRefused() {
        val id = ServiceOrderKit.create(PHONE, "14")
        // The order loaded by the details screen is handed to the form as the "order" extra, as
        // the details screen would.
        val order = ServiceOrderKit.details(id).serviceOrderInfo!!
        val form = Robolectric.buildActivity(ServiceOrderAppraiseActivity::class.java,
            Intent(app(), ServiceOrderAppraiseActivity::class.java).putExtra("order", order)).setup().get()
        // The engineer bar is set to zero stars, which the server refuses.
        form.findViewById<RatingBar>(R.id.rating_bar_engineer).rating = 0f
        form.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("评分应为 1 到 5 星", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("评分") } })
        assertTrue(!form.isFinishing)
        // The appraisal flag on the server stays 0.
        assertEquals(0, ServiceOrderKit.server(id).get("is_user_appraise").asInt)
    }

    /** While the deposit is due the address card opens the map editor; the changed address is saved on the order. */
    @Test
    fun changeTheVisitAddress() {
        ApiManager.addressApi.addAddress(mapOf("province" to "上海市", "city" to "上海市", "area" to "黄浦区", "address" to "人民大道",
            "title" to "人民广场", "detail" to "1 号", "username" to "王五", "mobile" to "13944444443",
            "lat" to "31.2304", "lng" to "121.4737", "is_default" to "1", "sex" to "2")).blockingGet()
        // Status "6" is the deposit-due state in which the address card can be edited.
        val id = ServiceOrderKit.create(PHONE, "6")
        val screen = ServiceOrderKit.details(id)
        screen.findViewById<View>(R.id.edit_address).performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(ServiceOrderAddressDetailActivity::class.java.name, open.component!!.className)
        val editor = Robolectric.buildActivity(ServiceOrderAddressDetailActivity::class.java, open).setup().get()
        // The editor's address card is present once setup is done.
        val card = editor.addressDetailView!!
        card.findViewById<EditText>(R.id.username).setText("赵七")
        card.findViewById<View>(R.id.address_ok).performClick()
        TestServer.waitFor { if (editor.isFinishing) true else null }
        // The result intent carries the edited Address as a parcelable under "address".
        assertEquals("赵七", shadowOf(editor).resultIntent.getParcelableExtra<Address>("address")!!.username)
        // The result is handed back to the details screen by hand, which then saves the new
        // address on the order.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        TestServer.waitFor { ServiceOrderKit.server(id).get("name").asString.takeIf { it == "赵七" } }
        // The latest toast is the assert message, so a refused save shows why.
        assertEquals(ShadowToast.getTextOfLatestToast(), "赵七", ServiceOrderKit.server(id).get("name").asString)
        TestServer.waitFor { screen.findViewById<TextView>(R.id.tv_address).text.takeIf { it.startsWith("赵七") } }
        // the form has no gender choice: the address keeps the one it had
        assertEquals(2, ApiManager.addressApi.listAddresses().blockingGet().addressList.single { it.username == "赵七" }.gender)
    }
}
