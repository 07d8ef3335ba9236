/*
 * Covers the e-invoice screen of a received order. receivedOrder() takes an order through placing,
 * provider payment, shipping and receipt, so the order appears in the wait_evaluate list, where
 * the invoice button is shown. The first test follows the button to the file list and then taps a
 * file twice: once with no app able to open the file's URL, and once after a browser has been
 * registered. The second test opens the file screen directly for an order placed without an
 * invoice.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.orderApi.OrderApiHelper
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
import org.robolectric.shadows.ShadowToast

/** A received order's e-invoices, from the order list's "apply for invoice" button. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class InvoiceDownloadTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn("13933333333")
    }

    /**
     * The invoice flag is passed as a string: "1" asks for an invoice and "0" asks for none.
     */
    private fun receivedOrder(invoice: String): String {
        val transId = OrderKit.placeOrder(invoice)
        OrderKit.providerPaid(transId)
        TestServer.call("shipOrder", transId, "顺丰", "SF300")
        // Confirms receipt through the API, which moves the order into the received state.
        OrderApiHelper.orderApi.signIn(transId).blockingGet()
        return transId
    }

    @Test
    fun invoiceButtonOpensTheInvoiceFiles() {
        val transId = receivedOrder("1")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyOrderActivity::class.java).putExtra("type", "wait_evaluate")
        val orders = Robolectric.buildActivity(MyOrderActivity::class.java, intent).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        val tags = TestServer.row(list, 0)!!.findViewById<LinearLayout>(R.id.ll_tag)
        (0 until tags.childCount).map { tags.getChildAt(it) as TextView }.single { it.text == "申请开票" }.performClick()
        val started = shadowOf(orders).nextStartedActivity
        // The button is found by its text, because the set of buttons in ll_tag depends on the
        // order's state.
        assertEquals(DownLoadElectronicInvoiceActivity::class.java.name, started.component!!.className)

        val files = Robolectric.buildActivity(DownLoadElectronicInvoiceActivity::class.java, started).setup().get()
        val rows = files.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { rows.adapter?.itemCount?.takeIf { it > 0 } }
        val row = TestServer.row(rows, 0)!!
        // The file title embeds the trans id, e.g. "电子发票-" + transId + ".pdf".
        assertEquals("电子发票-$transId.pdf", row.findViewById<TextView>(R.id.tv_title).text.toString())
        row.performClick()
        // No installed app resolves the file's URL yet, so the tap only shows this toast.
        assertEquals("请先下载浏览器", ShadowToast.getTextOfLatestToast())
        // Builds the same VIEW intent the screen would send, using the URL the API returns for
        // this order's numeric id.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(OrderApiHelper.orderApi.invoiceDownload(OrderKit.info(transId).id).blockingGet().data.url))
        // Registers a handler for that intent so the package manager now finds one, and the second
        // tap starts a chooser.
        shadowOf(files.packageManager).addResolveInfoForIntent(view, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        row.performClick()
        val chooser = shadowOf(files).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun orderWithoutInvoiceHasNone() {
        val transId = receivedOrder("0")
        val id = OrderKit.info(transId).id
        // The extra named transId carries the order's numeric id from OrderKit.info, not the trans
        // id string.
        val intent = Intent(RuntimeEnvironment.getApplication(), DownLoadElectronicInvoiceActivity::class.java).putExtra("transId", id)
        Robolectric.buildActivity(DownLoadElectronicInvoiceActivity::class.java, intent).setup()
        assertEquals("发票尚未开具", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("发票") } })
    }
}
