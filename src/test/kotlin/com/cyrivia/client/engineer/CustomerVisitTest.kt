/*
 * Robolectric tests, with a paused looper against TestServer, for the business account's customer
 * follow-up screen. Each test signs in first. open() then builds MainActivity on its Mine tab,
 * clicks the entry and builds the CustomSurveyActivity that the click started, waiting until its
 * adapter has logs. rows() forces a layout so that RecyclerView children exist, and tagDialog()
 * opens the first card's tag dialog and waits for its preset chips. The tests tag a customer and
 * find it on MarkedCustomSurveyActivity, add a custom tag, or read the dial intent.
 */
package com.cyrivia.client.engineer

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.MineFragment
import app.survey.MarkTagDialog
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.customsurvey.CustomSurveyActivity
import com.cyrivia.client.account.withText
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity
import com.cyrivia.client.wallet.WalletTestKit
import com.google.android.flexbox.FlexboxLayout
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

/** The shop's customers who browsed goods: call one, tag one as visited, and the visited list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CustomerVisitTest {

    companion object {
        const val PHONE = "13600000003" // a business account (seed)

        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once for the class, before any test signs in.
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
    }

    private fun rows(list: RecyclerView): List<View> {
        // With no window the list has no size. Measuring it at exactly 1080 by 6000 pixels and
        // laying it out makes it bind rows, so childCount is the number of rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** From the start: the business account's Mine tab, 客户回访. */
    private fun open(): CustomSurveyActivity {
        // The tab enum keeps its fragment across activities; clearing it makes this MainActivity
        // create a new MineFragment.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        WalletTestKit.nextStarted(main)
        mine.withText("客户回访")!!.performClick()
        // Builds the screen from the intent the click started, so it gets the same extras the app
        // would pass.
        val screen = Robolectric.buildActivity(CustomSurveyActivity::class.java, WalletTestKit.nextStarted(main)).setup().get()
        // The browse logs load asynchronously; waiting here lets callers index row 0.
        TestServer.waitFor { screen.adapter.logs.takeIf { it.isNotEmpty() } }
        return screen
    }

    /** Opens the tag dialog of the first card, once its preset tags have arrived. */
    private fun tagDialog(screen: CustomSurveyActivity): MarkTagDialog {
        rows(screen.findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.user_browse_log_tag).performClick()
        // Takes the latest shown dialog as the tag dialog; the cast throws if some other dialog
        // came last.
        val dialog = ShadowDialog.getLatestDialog() as MarkTagDialog
        // The preset tags arrive after the dialog shows, so an empty chip container means they are
        // still loading.
        TestServer.waitFor { dialog.findViewById<FlexboxLayout>(R.id.user_browse_tag_container).takeIf { it.childCount > 0 } }
        return dialog
    }

    @Test
    fun aTaggedCustomerLeavesTheListAndShowsAmongTheVisited() {
        val screen = open()
        // The count before tagging, so the test can check that the tagged card leaves the list: 5
        // cards become 4.
        val before = screen.adapter.logs.size
        // The address is the key used later to find the same customer among the visited rows.
        val address = rows(screen.findViewById(R.id.recycler_view))[0].findViewById<TextView>(R.id.user_location).text.toString()
        val dialog = tagDialog(screen)
        val chips = dialog.findViewById<FlexboxLayout>(R.id.user_browse_tag_container)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "有意向" }.performClick()
        dialog.findViewById<View>(R.id.user_browse_log_mark).performClick()
        // Polls until the latest toast is the success text, which appears once the mark request
        // has been answered.
        assertEquals("标记成功", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "标记成功" } })
        assertEquals(before - 1, screen.adapter.logs.size)
        val marked = Robolectric.buildActivity(MarkedCustomSurveyActivity::class.java).setup().get()
        TestServer.waitFor { marked.adapter.logs.takeIf { it.isNotEmpty() } }
        // first throws when no visited row has the same address, which fails the test.
        val row = rows(marked.findViewById(R.id.recycler_view)).first { it.findViewById<TextView>(R.id.user_location).text == address }
        assertEquals("有意向", row.findViewById<TextView>(R.id.user_browse_log_status).text.toString())
    }

    @Test
    fun aCustomTagCanBeAddedAndMarkingWaitsForATag() {
        val dialog = tagDialog(open())
        // With no tag selected, the mark button starts out disabled.
        assertFalse(dialog.findViewById<View>(R.id.user_browse_log_mark).isEnabled)
        dialog.findViewById<EditText>(R.id.user_browse_log_custom_tag).setText("下周再联系")
        // Adding the typed text makes it the selected tag, and that enables marking.
        dialog.findViewById<View>(R.id.user_browse_log_add_tag).performClick()
        assertEquals("下周再联系", dialog.selectedTag)
        assertTrue(dialog.findViewById<View>(R.id.user_browse_log_mark).isEnabled)
    }

    @Test
    fun visitDialsTheCustomer() {
        val screen = open()
        val mobile = screen.adapter.logs[0].userInfo!!.mobile
        rows(screen.findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.user_browse_log_visit).performClick()
        // The visit button starts an activity instead of placing a call, so the test reads that
        // intent.
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$mobile", dial.data.toString())
    }
}
