/*
 * Tests InstallationShopActivity, which lists shops that can do installation and returns the
 * chosen one together with the installer's contact. An account with no contact is first sent to
 * PersonalInfoActivity. Once that form saves, reopening the list shows the contact and lets a shop
 * be picked. open waits for the list to load and lays it out so its rows exist as views.
 */
package com.cyrivia.client.cart

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.shop.model.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The installation shop list and the installer's contact form. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class InstallationShopTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    private fun open(): InstallationShopActivity {
        val activity = Robolectric.buildActivity(InstallationShopActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The list counts as loaded once it holds more than one item.
        TestServer.waitFor { list.adapter!!.itemCount.takeIf { it > 1 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return activity
    }

    @Test
    fun withoutContactItAsksForOneThenReturnsTheChosenShop() {
        TestServer.signIn("13922222223")
        val first = open()
        // Opening the list for this account shows a dialog asking for personal details first.
        val ask = ShopKit.dialog()!!
        assertEquals("您的个人信息不完善\n请先完善个人信息", ask.findViewById<TextView>(R.id.content).text.toString())
        ask.findViewById<View>(R.id.positive_button).performClick()
        assertEquals(PersonalInfoActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        val form = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        // The form checks the name before the mobile, so each empty field gives its own toast in
        // that order.
        form.findViewById<View>(R.id.ok).performClick()
        assertEquals("姓名不能为空", ShopKit.toast())
        form.findViewById<EditText>(R.id.name_input).setText("张师傅")
        form.findViewById<View>(R.id.ok).performClick()
        assertEquals("手机号不能为空", ShopKit.toast())
        form.findViewById<EditText>(R.id.mobile_input).setText("13922222223")
        form.findViewById<View>(R.id.ok).performClick()
        // Saving goes to the server, and the form ends with RESULT_OK.
        assertEquals("保存成功", TestServer.waitFor { ShopKit.toast()?.takeIf { it == "保存成功" } })
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        val screen = open()
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The reopened list shows the saved contact name.
        assertEquals("张师傅", ShopKit.find(rows) { it.id == R.id.name }.let { (it as TextView).text.toString() })
        screen.findViewById<View>(R.id.ok).performClick()
        // Confirming with no shop chosen only shows a toast.
        assertEquals("请选择店铺", ShopKit.toast())
        // it.parent == rows picks the shop's top-level row, not an inner view with the same name.
        val shopRow = ShopKit.find(rows) { it.findViewById<TextView>(R.id.cart_shop_name_tv)?.text == "西郊工程机械维修" && it.parent == rows }!!
        // The row's action icon selects that shop.
        shopRow.findViewById<View>(R.id.shop_action_iv).performClick()
        screen.findViewById<View>(R.id.ok).performClick()
        assertTrue(screen.isFinishing)
        // The result holds the shop under selectedShop and the contact under installationInfo.
        val result = shadowOf(screen).resultIntent
        assertEquals(12L, result.getParcelableExtra<Shop>("selectedShop")!!.id)
        assertEquals("13922222223", result.getParcelableExtra<InstallationInfo>("installationInfo")!!.mobile)
    }
}
