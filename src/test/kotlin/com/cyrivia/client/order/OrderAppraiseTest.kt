/*
 * Covers appraising a received order, using the same "go evaluate" button the order list shows.
 * open() takes a new order through payment, shipping and receipt, and then follows the button to
 * the appraise screen with the intent the list started. The screen has no submit button of its
 * own; submit() triggers the toolbar's menu item instead. Each test then waits for the screen to
 * finish and checks the order's is_appraise flag on the server.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Appraise a received order from the list's "go evaluate" (extra "order"), submitted from the toolbar menu. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderAppraiseTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn("13933333332")
    }

    /** A received order (paid, shipped, signed) and its appraise screen, opened by the list's "go evaluate". */
    private fun open(): Pair<String, OrderAppraiseActivity> {
        val transId = OrderKit.placeOrder()
        OrderKit.providerPaid(transId)
        TestServer.call("shipOrder", transId, "顺丰", "SF200")
        // Receipt must be confirmed before the order can appear in the wait_evaluate list.
        OrderApiHelper.orderApi.signIn(transId).blockingGet()
        val intent = Intent(RuntimeEnvironment.getApplication(), MyOrderActivity::class.java).putExtra("type", "wait_evaluate")
        val orders = Robolectric.buildActivity(MyOrderActivity::class.java, intent).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        val tags = TestServer.row(list, 0)!!.findViewById<LinearLayout>(R.id.ll_tag)
        (0 until tags.childCount).map { tags.getChildAt(it) as TextView }.single { it.text == "去评价" }.performClick()
        // Read at once after the click, because starting the appraise screen is recorded
        // synchronously.
        val next = shadowOf(orders).nextStartedActivity
        return transId to Robolectric.buildActivity(OrderAppraiseActivity::class.java, next).setup().get()
    }

    private fun submit(screen: OrderAppraiseActivity) {
        // Runs the menu item's action as a tap on it would, without the menu being shown.
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_submit, 0)
    }

    @Test
    fun shopAndGoodsRowsAreRatedAndSubmitted() {
        val (transId, screen) = open()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // One row for the shop and one for the order's single goods line.
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 is the goods row, and it takes the written appraisal.
        TestServer.row(list, 1)!!.findViewById<EditText>(R.id.et_appraise).setText("机油不错")
        submit(screen)
        TestServer.waitFor { screen.isFinishing.takeIf { it } }
        val info = OrderKit.info(transId)
        assertEquals(1, info.is_appraise)
    }

    @Test
    fun aRowDraggedBelowOneStarKeepsOne() {
        val (transId, screen) = open()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The user drags the shop's stars to none: the bar shows one again and the row keeps one.
        val stars = TestServer.row(list, 0)!!.findViewById<RatingBar>(R.id.rating_bar)
        // Calls the bar's listener as a user drag to zero would (fromUser true), since setting the
        // rating in code would not count as a user change.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 0f, true)
        // The listener raises a zero rating back to one star.
        assertEquals(1f, stars.rating)
        submit(screen)
        TestServer.waitFor { screen.isFinishing.takeIf { it } }
        // A submission with the clamped one-star rating is still accepted.
        assertEquals(1, OrderKit.info(transId).is_appraise)
    }
}
