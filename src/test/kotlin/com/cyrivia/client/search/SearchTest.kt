/*
 * Drives the search screen under Robolectric with a paused main looper, against a test server
 * started once for the class and signed into one account before each test. A test opens a fresh
 * SearchActivity, types a keyword and clicks search, then waits until either results arrive in the
 * adapter or the empty note shows. Rows are read by forcing a layout of the result list at a fixed
 * size. The tests cover hot-word and history chips, a blank keyword, adding a result to the cart
 * and opening it, voice input behind the microphone permission, the voice thread ending with the
 * screen, and the guard used while the recogniser is not ready.
 */
package com.cyrivia.client.search

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.idst.nui.NativeNui
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.web.WebActivity
import com.google.android.flexbox.FlexboxLayout
import app.network.ApiManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** R4-R6: keyword search with hot words and history, acting on a result, and voice search. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchTest {

    companion object {
        const val PHONE = "13955555551"

        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once before any test of the class, because the sign-in in each @Before needs a
            // running server.
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
    }

    /**
     * setup() takes the activity through create, start and resume, so its first loads are already
     * queued when the test gets it.
     */
    private fun open(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    private fun search(screen: SearchActivity, keyword: String) {
        screen.findViewById<EditText>(R.id.search_input).setText(keyword)
        screen.findViewById<TextView>(R.id.search_btn).performClick()
        // The wait ends on either outcome, a non-empty result list or the empty note made visible;
        // waiting on only one of them would never be satisfied on the other path, such as the
        // blank search below.
        TestServer.waitFor { screen.adapter.results.takeIf { it.isNotEmpty() } ?: screen.findViewById<View>(R.id.tv_empty).takeIf { it.visibility == View.VISIBLE } }
    }

    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView creates child views only when it is laid out, so an exact 1080 by 4000
        // pixel measure and layout makes it bind enough rows for index 0 to be the first result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // childCount counts only the laid-out children, not the adapter's size.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun chips(screen: SearchActivity, id: Int): List<TextView> {
        val box = screen.findViewById<FlexboxLayout>(id)
        // Every child of the flexbox is cast to TextView, so any other kind of child would throw
        // ClassCastException.
        return (0 until box.childCount).map { box.getChildAt(it) as TextView }
    }

    @Test
    fun aKeywordFindsGoodsAndJoinsTheHistory() {
        val screen = open()
        // Hot words load after the screen opens, so the test waits for at least one chip before
        // reading them.
        val hot = TestServer.waitFor { chips(screen, R.id.hot_search_container).takeIf { it.isNotEmpty() } }!!
        assertTrue(hot.map { it.text.toString() }.contains("机油"))
        search(screen, "机油")
        val row = rows(screen.findViewById(R.id.search_result))[0]
        assertEquals("重卡机油 15W-40", row.findViewById<TextView>(R.id.goods_name).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_empty).visibility)
        // A second, newly built screen reads the history, which shows the keyword outlived the
        // first screen.
        val again = open()
        val history = TestServer.waitFor { chips(again, R.id.search_history_container).takeIf { it.isNotEmpty() } }!!
        assertTrue(history.map { it.text.toString() }.contains("机油"))
    }

    @Test
    fun aBlankSearchLooksForTyresAndShowsTheEmptyNote() {
        val screen = open()
        search(screen, "  ")
        // A blank keyword is not searched as typed: the screen puts its fallback keyword into the
        // box, and the empty note is left showing.
        assertEquals("轮胎", screen.findViewById<EditText>(R.id.search_input).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun aResultGoesToTheCartAndAHotChipSearches() {
        val screen = open()
        // The chip is picked by its text, so its position among the hot words does not matter.
        val hot = TestServer.waitFor { chips(screen, R.id.hot_search_container).firstOrNull { it.text.toString() == "液压油" } }!!
        hot.performClick()
        // A chip click both fills the input and runs the search, so the test waits for results
        // rather than clicking search.
        TestServer.waitFor { screen.adapter.results.takeIf { it.isNotEmpty() } }
        assertEquals("液压油", screen.findViewById<EditText>(R.id.search_input).text.toString())
        val row = rows(screen.findViewById(R.id.search_result))[0]
        row.findViewById<View>(R.id.goods_add_cart).performClick()
        // Waiting for this exact text skips any earlier toast that is still the latest.
        assertEquals("添加购物车成功", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "添加购物车成功" } })
        // The cart is read back from the server with a blocking call, so the check covers the
        // server's copy and not only the toast.
        val cart = ApiManager.cartApi.getShopCartList().blockingGet()
        assertTrue(cart.cartList.isNotEmpty())
        row.performClick()
        // A tap on the row itself, not on its cart button, opens WebActivity.
        assertEquals(WebActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun voiceSearchAsksForTheMicrophoneThenFillsTheBoxAndSearches() {
        val screen = open()
        // searchPending has to be true before the microphone is pressed; while it is false the
        // screen only toasts, as the last test shows.
        TestServer.waitFor { screen.searchPending.takeIf { it } }
        // The text is queued before the button is pressed, so it is ready once recognition begins.
        NativeNui.queueRecognisedText("滤芯")
        screen.findViewById<View>(R.id.speak).performClick()
        // The permission request is read back from the activity's shadow to get its request code
        // and its list of permissions.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric does not answer permission requests, so the grant is made on the application
        // and the result is delivered by hand with the same request code.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The voice popup is taken as the latest dialog shown.
        val popup = ShadowDialog.getLatestDialog()
        TestServer.waitFor { popup.findViewById<TextView>(R.id.voice_text).text.toString().takeIf { it == "滤芯" } }
        // Pressing done puts the recognised text into the search box and runs the search, which
        // the following wait and asserts confirm.
        popup.findViewById<View>(R.id.voice_done).performClick()
        TestServer.waitFor { screen.adapter.results.takeIf { it.isNotEmpty() } }
        assertEquals("滤芯", screen.findViewById<EditText>(R.id.search_input).text.toString())
        assertEquals("空气滤芯", rows(screen.findViewById(R.id.search_result))[0].findViewById<TextView>(R.id.goods_name).text.toString())
    }

    @Test
    fun closingTheScreenEndsItsVoiceThread() {
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        // The looper thread is taken while the activity is alive, so it can still be watched after
        // destroy.
        val thread = controller.get().processHandler!!.looper.thread
        controller.pause().stop().destroy()
        // join waits at most five seconds, so a thread that never ends fails the test instead of
        // hanging it.
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun voiceSearchIsOffUntilTheRecogniserIsReady() {
        val screen = open()
        // Setting the flag to false makes the screen act as if the recogniser has not finished
        // starting.
        screen.searchPending = false
        screen.findViewById<View>(R.id.speak).performClick()
        assertEquals("语音功能暂未初始化", ShadowToast.getTextOfLatestToast())
    }
}
