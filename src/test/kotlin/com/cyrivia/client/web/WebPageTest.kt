/*
 * Robolectric tests of WebActivity with the main looper paused, so work the app posts does not run
 * by itself and tests idle the looper before reading replies. Each test signs in and opens a page
 * through WebPages. It then plays the page by calling the registered JS interface objects or the
 * web view's clients directly. Finally it checks the reply that WebPages.lastMessage rebuilds, or
 * the screens and toasts the app produced.
 */
package com.cyrivia.client.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.address.Address
import com.cyrivia.client.address.AddressManagementActivity
import com.cyrivia.client.order.OrderPayment
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** The in-app browser, its JS bridge, file inputs and the page helpers (open a page, pick an address). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WebPageTest {

    companion object {
        const val PHONE = "13977777770"
        const val URL = "http://h5.app.example/goods/501.html"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        // Drained so that each test's reads of started screens see only what its own steps
        // started.
        drainStarted()
    }

    @Test
    fun showsThePageWithItsTitleAndBackAtTheTaskRootOpensMain() {
        val url = "$URL?share=1"
        val page = WebPages.open(url)
        assertEquals(url, WebPages.loaded(page))
        val web = WebPages.web(page)
        // The test reports the load to the clients itself, in the order a load would: page
        // started, then title received.
        web.webViewClient.onPageStarted(web, url, null)
        web.webChromeClient.onReceivedTitle(web, "重卡机油")
        assertEquals("重卡机油", page.findViewById<TextView>(R.id.title_tv).text.toString())
        // share= hides the cart button (as the code has it); the share button stays
        assertEquals(View.GONE, page.findViewById<View>(R.id.cart_btn_container).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.share).visibility)
        // The page is the only screen this test built, so back is pressed at the task root.
        page.findViewById<View>(R.id.back_iv).performClick()
        val next = TestServer.waitFor { shadowOf(page).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun bridgeAnswersTheSignedHeadersAndHoldsEventsUntilThePageHasLoaded() {
        val page = WebPages.open(URL)
        WebPages.bridge<SystemBridge>(page, "system").getHeaders("/service/v3/shopCartAdd", "cb_7")
        // Anything the bridge posted to the main looper runs only here, since the looper is
        // paused.
        shadowOf(Looper.getMainLooper()).idle()
        val reply = WebPages.lastMessage(page)!!
        assertEquals(0, reply.getInt("errorCode"))
        assertEquals("cb_7", reply.getString("responseId"))
        assertTrue(reply.getJSONObject("data").getString("sign").length == 32)

        // a payment made while the page loads reaches it once loading ends
        val second = WebPages.open(URL)
        OrderPayment.paySuccess.onNext(true)
        // The block never yields a value and the result is ignored; the call only gives the app a
        // chance to handle the event.
        TestServer.waitFor<Unit> { null }
        // The last load still being the page URL shows nothing was sent while loading; finish then
        // plays onPageFinished, after which paySuccess must be the last message.
        assertEquals(URL, WebPages.loaded(second))
        WebPages.finish(second, URL)
        assertEquals("paySuccess", WebPages.lastMessage(second)!!.getString("handlerName"))
    }

    @Test
    fun malformedDataFromThePageIsAnsweredWithItsCode() {
        val page = WebPages.open(URL)
        WebPages.bridge<CommonBridge>(page, "common").shareWebPage("not json", "cb_9")
        shadowOf(Looper.getMainLooper()).idle()
        val reply = WebPages.lastMessage(page)!!
        assertEquals(0x1000, reply.getInt("errorCode"))
        assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileInputReceivesThePickedPhotosAndVideos() {
        val dir = Files.createTempDirectory("picked").toFile()
        File(dir, "a.jpg").writeBytes(byteArrayOf(1))
        File(dir, "b.mp4").writeBytes(byteArrayOf(2))
        // The property names the folder whose files the picker hands back; clearing it in finally
        // keeps it out of the second choose and later tests.
        System.setProperty("stub.pictures.dir", dir.path)
        try {
            val files = choose(WebPages.open(URL))!!
            assertEquals(listOf("a.jpg", "b.mp4"), files.map { File(it.path!!).name })
        } finally {
            System.clearProperty("stub.pictures.dir")
        }
        // a picker closed without a choice still answers the page (with nothing)
        assertEquals(0, choose(WebPages.open(URL))!!.size)
    }

    @Test
    fun pageOpensAnotherPageAndIsToldItWorked() {
        val page = WebPages.open(URL)
        // The data is a JSON string literal, hence the quotes inside the argument; cb_3 is the id
        // the success reply must carry.
        WebPages.bridge<CommonBridge>(page, "common").openWebPage("\"http://h5.app.example/redbag.html\"", "cb_3")
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(page.application).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertEquals("http://h5.app.example/redbag.html", next.getStringExtra("url"))
        assertEquals("cb_3", WebPages.lastMessage(page)!!.getString("responseId"))
    }

    @Test
    fun pickedAddressGoesBackToThePage() {
        val page = WebPages.open(URL)
        WebPages.bridge<CartBridge>(page, "cart").selectAddress("cb_5")
        shadowOf(Looper.getMainLooper()).idle()
        // receiveResult finds the request code the page used for this intent and calls the page's
        // onActivityResult with it, as the address screen would on returning.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(AddressManagementActivity::class.java.name, pick.intent.component!!.className)
        val address = Address().apply { title = "东城服务站"; detail = "1号" }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("address", address))
        shadowOf(Looper.getMainLooper()).idle()
        val reply = WebPages.lastMessage(page)!!
        assertEquals("cb_5", reply.getString("responseId"))
        assertEquals("东城服务站", reply.getJSONObject("data").getString("title"))
    }

    @Test
    fun noUrlClosesTheBrowser() {
        // Built with no intent extras, so there is no url; setup runs the whole start-up, and the
        // checks show the page finished without making a web view.
        val page = org.robolectric.Robolectric.buildActivity(WebActivity::class.java).setup().get()
        assertTrue(page.isFinishing)
        assertNull(page.webView)
    }

    /**
     * The callback stores what the app passes back; a picker closed without a choice is expected
     * to answer with an empty array, not null.
     */
    private fun choose(page: WebActivity): Array<Uri>? {
        var got: Array<Uri>? = null
        val web = WebPages.web(page)
        web.webChromeClient.onShowFileChooser(web, ValueCallback<Array<Uri>> { got = it }, ChooserParams())
        return TestServer.waitFor { got }
    }

    /**
     * FileChooserParams is abstract, so the test supplies one: several image or video files, no
     * capture, and no intent of its own.
     */
    private class ChooserParams : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN_MULTIPLE
        override fun getAcceptTypes() = arrayOf("image/*", "video/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent(): android.content.Intent? = null
    }
}
