/*
 * Tests the shipping-address screens against the stub server for one signed-in number. Each test
 * starts from an empty address book, emptied through the address API itself. Places.deviceAt is
 * set to SHANGHAI and a located point of interest is awaited before the test runs. Setup and
 * checks talk to the server directly with blocking calls. The screens are driven through clicks
 * and their started intents, with results handed back by hand.
 */
package com.cyrivia.client.address

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationHelper
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shipping addresses: added on the map, listed, chosen, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressTest {

    companion object {
        const val PHONE = "13911111117"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /** Signed in with no addresses, the device located in Shanghai. */
    @Before
    fun start() {
        TestServer.signIn(PHONE)
        // blockingGet waits for each removal, so the book is empty before any screen opens,
        // whatever earlier tests saved for this number.
        for (a in saved()) ApiManager.addressApi.removeAddress(a.id).blockingGet()
        Places.deviceAt(Places.SHANGHAI)
        // The result is ignored. The empty error handler keeps a failed location from being raised
        // as an unhandled error, and the wait below is what matters.
        LocationHelper.locate().subscribe({}, {})
        TestServer.waitFor { LocationHelper.currentPoi }
    }

    @After
    fun noFix() {
        // Clears the stub.location system property so that no test leaves a location behind for
        // the next.
        System.clearProperty("stub.location")
    }

    /** The account's addresses as the server lists them. */
    private fun saved(): List<Address> = ApiManager.addressApi.listAddresses().blockingGet().addressList

    /**
     * Adds an address straight through the API with a fixed province, city, place and coordinates.
     * Only the name, detail and default flag vary, and isDefault is 1 or 0.
     */
    private fun add(name: String, detail: String, isDefault: Int) {
        ApiManager.addressApi.addAddress(
            mapOf(
                "province" to "上海市", "city" to "上海市", "area" to "黄浦区", "address" to "人民大道120号", "title" to "人民广场",
                "detail" to detail, "username" to name, "mobile" to PHONE, "sex" to 1, "is_default" to isDefault,
                "lat" to 31.231706, "lng" to 121.472644
            )
        ).blockingGet()
    }

    @Test
    fun anAddressIsAddedOnTheMapAndListed() {
        // extra.key.type 1 opens the list in the mode whose row clicks start the editor, as the
        // end of this test checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), AddressManagementActivity::class.java).putExtra("extra.key.type", 1)
        val list = Robolectric.buildActivity(AddressManagementActivity::class.java, intent).setup().get()
        list.findViewById<View>(R.id.add_address).performClick()
        val adding = shadowOf(list).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(AddressDetailActivity::class.java, adding.intent).setup().get()
        val form = detail.addressDetailView
        form.findViewById<View>(R.id.select_address_container).performClick()
        val nearby = detail.selectAddressView.findViewById<RecyclerView>(R.id.recycler_view)
        // The nearby rows arrive asynchronously, so the row is polled before it is clicked.
        TestServer.waitFor { nearby.rowWithText("人民广场") }!!.performClick()
        assertEquals(View.VISIBLE, form.visibility)
        assertEquals("人民广场", form.findViewById<TextView>(R.id.title).text.toString())

        form.findViewById<EditText>(R.id.address_detail).setText("3号楼101")
        form.findViewById<EditText>(R.id.username).setText("王先生")
        form.findViewById<EditText>(R.id.mobile).setText(PHONE.drop(1))
        form.findViewById<View>(R.id.address_ok).performClick()
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.mobile).setText(PHONE)
        form.findViewById<View>(R.id.address_ok).performClick()
        // The filter skips the earlier format error, which stays the latest toast until the
        // server's answer replaces it.
        assertEquals("添加地址成功", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it != "手机号码格式错误" } })
        assertTrue(detail.isFinishing)
        assertEquals(listOf("王先生" to "3号楼101"), saved().map { it.username to it.detail })

        // After RESULT_OK is handed back, the list is expected to show the new row, which is
        // polled below.
        shadowOf(list).receiveResult(adding.intent, Activity.RESULT_OK, null)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { rows.rowWithText("王先生") }!!.performClick()
        val editing = shadowOf(list).nextStartedActivityForResult.intent
        // The row opens the editor with usage 1 and the saved address in the address extra.
        assertEquals(1, editing.getIntExtra("usage", 0))
        assertEquals("3号楼101", editing.getParcelableExtra<Address>("address")!!.detail)
    }

    @Test
    fun theMapPickerSearchesInTheCityPicked() {
        val detail = Robolectric.buildActivity(AddressDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity::class.java).putExtra("usage", 2)).setup().get()
        detail.addressDetailView.findViewById<View>(R.id.select_address_container).performClick()
        val picker = detail.selectAddressView
        // The wait lets the first nearby search finish before the city changes, so its rows cannot
        // be mistaken for the new search's rows.
        TestServer.waitFor { picker.findViewById<RecyclerView>(R.id.recycler_view).rowWithText("人民广场") }
        picker.findViewById<View>(R.id.address_city_name).performClick()
        val choosing = shadowOf(detail).nextStartedActivityForResult
        assertEquals(CitySelectActivity::class.java.name, choosing.intent.component!!.className)
        shadowOf(detail).receiveResult(choosing.intent, Activity.RESULT_OK, Intent().putExtra("city", City("杭州市")))
        assertEquals("杭州市", picker.findViewById<TextView>(R.id.address_city_name).text.toString())
        picker.findViewById<EditText>(R.id.address_search_input).setText("广场")
        picker.findViewById<View>(R.id.address_search_btn).performClick()
        val results = picker.findViewById<RecyclerView>(R.id.search_result)
        TestServer.waitFor { results.rowWithText("西湖文化广场") }
        // The absence of a 人民广场 row among the results shows that the search used the picked city
        // and not the located one.
        assertEquals(null, results.rowWithText("人民广场"))
    }

    @Test
    fun anOrderPicksOneAddressFromTheListDefaultFirst() {
        // One default and one ordinary address are saved, and the list must show the default
        // first.
        add("张三", "1号", 1)
        add("李四", "2号", 0)
        val list = Robolectric.buildActivity(AddressManagementActivity::class.java, AddressManagementActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { rows.rowWithText("李四") }
        assertEquals(listOf("张三", "李四"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.address_name).text.toString() })
        rows.rowWithText("李四")!!.performClick()
        // In the list opened by createIntent, a row click returns that address as the result and
        // finishes the screen instead of opening the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals("李四", shadowOf(list).resultIntent.getParcelableExtra<Address>("address")!!.username)
        assertTrue(list.isFinishing)
    }

    @Test
    fun anAddressIsEditedThenDeleted() {
        add("张三", "1号", 1)
        add("李四", "2号", 0)
        val lisi = saved().single { it.username == "李四" }
        val edit = Robolectric.buildActivity(AddressDetailActivity::class.java, AddressDetailActivity.createIntent(RuntimeEnvironment.getApplication(), lisi)).setup().get()
        val form = edit.addressDetailView
        assertEquals("2号", form.findViewById<EditText>(R.id.address_detail).text.toString())
        form.findViewById<EditText>(R.id.address_detail).setText("2号楼202")
        // Ticking the default tag on 李四's address should move it ahead of 张三's in the server's
        // list, as the check below shows.
        form.findViewById<View>(R.id.address_tag_default).performClick()
        form.findViewById<View>(R.id.address_ok).performClick()
        assertEquals("更新地址成功", TestServer.waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals(listOf("李四" to "2号楼202", "张三" to "1号"), saved().map { it.username to it.detail })

        // saved().first() is 李四's address here, the new default, so the delete acts on the address
        // just edited.
        val delete = Robolectric.buildActivity(AddressDetailActivity::class.java, AddressDetailActivity.createIntent(RuntimeEnvironment.getApplication(), saved().first())).setup().get()
        delete.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        assertEquals("删除成功", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it != "更新地址成功" } })
        assertEquals(listOf("张三"), saved().map { it.username })
    }
}
