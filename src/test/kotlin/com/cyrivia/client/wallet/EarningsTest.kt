/*
 * Two credits are made for one account: 1234 with the last argument true and 500 with it false.
 * The test then checks that the first lands in the withdrawable total, the second in the
 * on-the-way total, and that the accumulated total is their sum. The bill list must then hold two
 * rows, with the newer 500 credit at row 0. Tapping row 1, the older 1234 credit, must start
 * EarningDetailsActivity. That activity is built from the recorded intent and must show that
 * bill's amount and remark.
 */
package com.cyrivia.client.wallet

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.formatMoney
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** My earnings, their bill list and a bill's details (WalletClickListener 2/3, ActionClickListener 8). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EarningsTest {
    /**
     * The test server is started once before any test in the class, and every server call here
     * uses this class's own PHONE.
     */
    companion object {
        const val PHONE = "13966666661"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun totalsAndBillsShowAndABillOpensItsDetails() {
        TestServer.signIn(PHONE)
        // The final flag decides which total a credit lands in: true for 1234 matches
        // tv_can_withdraw below, false for 500 matches tv_ontheway.
        TestServer.call("creditEarning", PHONE, 1234L, "推广收益", true)
        TestServer.call("creditEarning", PHONE, 500L, "订单分润", false)
        val intent = Intent(RuntimeEnvironment.getApplication(), MyEarningsActivity::class.java).putExtra("currentPosition", 0)
        val screen = Robolectric.buildActivity(MyEarningsActivity::class.java, intent).setup().get()
        // waitFor runs the block until it returns non-null, so an empty text (no server answer
        // yet) keeps it waiting; the two totals after it are read once this one is filled.
        assertEquals(formatMoney(1234), TestServer.waitFor { screen.findViewById<TextView>(R.id.tv_can_withdraw).text.toString().takeIf { it.isNotEmpty() } })
        assertEquals(formatMoney(500), screen.findViewById<TextView>(R.id.tv_ontheway).text.toString())
        // 1234 + 500 = 1734: the accumulated total counts both credits, whether withdrawable or
        // not.
        assertEquals(formatMoney(1734), screen.findViewById<TextView>(R.id.tv_accumulative_earnings).text.toString())

        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the adapter holds exactly the two bills, so row 0 and row 1 both exist
        // before they are read.
        TestServer.waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
        val newest = TestServer.row(list, 0)!!
        assertEquals("在路上", newest.findViewById<TextView>(R.id.status).text.toString())
        TestServer.row(list, 1)!!.performClick()
        val details = WalletTestKit.nextStarted(screen)!!
        assertEquals(EarningDetailsActivity::class.java.name, details.component!!.className)
        val detail = Robolectric.buildActivity(EarningDetailsActivity::class.java, details).setup().get()
        // Only the sign and the leading digits of 1234 are asserted, so the exact decimal format
        // of the amount does not matter here.
        val amount = TestServer.waitFor { detail.findViewById<TextView>(R.id.tv_amount).text.toString().takeIf { it.isNotEmpty() } }!!
        assertTrue(amount, amount.startsWith("+12"))
        assertEquals("推广收益", detail.findViewById<TextView>(R.id.tv_remark).text.toString())
    }
}
