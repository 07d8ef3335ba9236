/*
 * Covers the red packet wallet screens. Before each test the account signs in and receives packet
 * 71 through the API, so the available list has a card to show. The first test waits for the
 * adapter to fill, checks the card's name and that the empty view is hidden, and expects a tap to
 * open WebActivity. The WebActivity URL is built from the app.base.url system property and the
 * packet id. The second test follows the clickable span in the expired-packets text to
 * MyRedPacketFailureActivity and expects that list to be empty.
 */
package com.cyrivia.client.wallet

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** My red packets, as the Mine wallet panel opens them (WalletClickListener 1). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RedPacketTest {
    companion object {
        const val PHONE = "13966666660"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signedInWithAPacket() {
        TestServer.signIn(PHONE)
        // The shop page's "receive" call (another screen's job) puts packet 71 into the wallet.
        runCatching { ApiManager.redBagApi.receive(71).blockingGet() }
    }

    @Test
    fun availablePacketsShowAsCardsAndATapOpensTheirPage() {
        val screen = Robolectric.buildActivity(MyRedPacketActivity::class.java).setup().get()
        // Waiting on the adapter's items rather than the view ensures the server answer is bound
        // before row 0 is read.
        TestServer.waitFor { screen.redPicketAdapter.items.takeIf { it.isNotEmpty() } }
        val card = TestServer.row(screen.findViewById<RecyclerView>(R.id.recycler_view), 0)!!
        assertEquals("东城服务站满500减30", card.findViewById<TextView>(R.id.tv_redbag_name).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_empty).visibility)
        card.performClick()
        val page = WalletTestKit.nextStarted(screen)!!
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // The expected URL is the base URL plus a fixed path with the packet id as its query; the
        // property is read at test time, so both sides use the same base.
        assertEquals(System.getProperty("app.base.url") + "/h5/redbag.html?id=71", page.getStringExtra("url"))
    }

    @Test
    fun theExpiredLinkOpensTheExpiredList() {
        val screen = Robolectric.buildActivity(MyRedPacketActivity::class.java).setup().get()
        // The link lives in a Spanned text, so the test finds its one ClickableSpan and calls
        // onClick itself; single() fails if the text has zero or several spans.
        val text = screen.findViewById<TextView>(R.id.tv_red_picket_failure).text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(screen.findViewById(R.id.tv_red_picket_failure))
        assertEquals(MyRedPacketFailureActivity::class.java.name, WalletTestKit.nextStarted(screen)!!.component!!.className)
        // Built from its class alone, after the intent check above, so only the target class of
        // the started intent is verified.
        val expired = Robolectric.buildActivity(MyRedPacketFailureActivity::class.java).setup().get()
        // The block never yields a value, so this only gives the expired list's request time to
        // answer before its size is checked.
        TestServer.waitFor { null }
        assertEquals(0, expired.redPicketAdapter.items.size)
    }
}
