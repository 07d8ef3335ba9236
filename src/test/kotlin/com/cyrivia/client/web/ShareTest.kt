/*
 * Covers sharing a web page to WeChat and the entry activities WeChat answers into.
 * ShareSession.pendingModel holds the model picked for a share until WeChat replies, and it and
 * RedPacketStore.redPacketIds are reset before each test. A share begins when the page's share
 * button sends a queryShare message over the JS bridge. The page's reply, or its absence, decides
 * the share data, and picking a WeChat target fills pendingModel. A success reply to
 * WXEntryActivity then reports the share to the server and toasts the credited packet.
 * WXPayEntryActivity publishes the payment result on PaymentEvents.paymentResult, and only on
 * success does it open PayResultActivity.
 */
package com.cyrivia.client.web

import android.view.View
import com.cyrivia.client.R
import com.cyrivia.client.jsbridge.ExWebView
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.PayResultActivity
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.wxapi.WXEntryActivity
import com.cyrivia.client.wxapi.WXPayEntryActivity
import app.payment.PaymentEvents
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import reward.RedPacketStore
import share.ShareSession

/** Share a web page to WeChat and come back from WeChat after a share, a payment or a mini program. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ShareTest {

    companion object {
        const val PHONE = "13977777771"
        const val URL = "http://h5.app.example/activity/spring.html"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        drainStarted()
        ShareSession.pendingModel = null
        RedPacketStore.redPacketIds = ""
    }

    @Test
    fun sharedPageIsReportedAndItsRedPacketCredited() {
        val page = WebPages.open(URL)
        WebPages.finish(page, URL)
        page.findViewById<View>(R.id.share).performClick()
        // The last message sent to the page must be the queryShare request; its callbackId is what
        // the reply below must carry.
        val query = WebPages.lastMessage(page)!!
        assertEquals("queryShare", query.getString("handlerName"))
        // the page answers with its share data
        WebPages.bridge<ExWebView.ResponseBridge>(page, "response").response("""{"errorCode":0,"errorMsg":"","data":{"title":"春季保养",
                "description":"满500减30","targetUrl":"$URL?from=share","img":"","receiveRedPacket":true,"redPacketIds":"71"}}""",
                query.getString("callbackId"))
        // The dialog shows only after the reply is handled, so the test waits until it is showing.
        val dialog = TestServer.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        dialog.findViewById<View>(R.id.wechat).performClick()
        // Tapping the WeChat target stores a ShareWebPageModel whose targetUrl comes from the
        // page's reply, not from the page's own URL.
        assertEquals("$URL?from=share", (ShareSession.pendingModel as ShareWebPageModel).targetUrl)

        // WeChat reports the share as sent
        Robolectric.buildActivity(WXEntryActivity::class.java, WeChatSide.answer(SendMessageToWX.Resp())).setup()
        // sharesOf returns the server's share records for the account as JSON text; waitFor polls
        // until at least one exists.
        val shared = TestServer.waitFor { JSONArray(TestServer.call("sharesOf", PHONE) as String).takeIf { it.length() > 0 } }!!
        assertEquals("$URL?from=share", shared.getJSONObject(0).getString("url"))
        // The success toast is matched once one with the share prefix arrives, so earlier toasts
        // do not count.
        assertEquals("分享成功，红包已到账", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("分享") } })
    }

    @Test
    fun unansweredQuerySharesTheUrlAndTitleAndQZoneIsNotImplemented() {
        val page = WebPages.open(URL)
        WebPages.finish(page, URL)
        // Sets the page title through the chrome client by hand, since no share reply will supply
        // one.
        WebPages.web(page).webChromeClient.onReceivedTitle(WebPages.web(page), "春季保养")
        page.findViewById<View>(R.id.share).performClick()
        WebPages.stillOn(page, URL)
        val dialog = TestServer.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        // The QZone target only toasts; the share goes ahead with the timeline click.
        dialog.findViewById<View>(R.id.qzone).performClick()
        assertEquals("Not Implemented", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.timeline).performClick()
        // With no reply to the query, the model takes the page URL and the received title.
        val model = ShareSession.pendingModel as ShareWebPageModel
        assertEquals(URL, model.targetUrl)
        assertEquals("春季保养", model.title)
    }

    @Test
    fun cancelledShareReportsNothing() {
        // A share in progress is set up directly, without the page or the dialog.
        ShareSession.pendingModel = ShareWebPageModel().apply { targetUrl = URL }
        val resp = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        Robolectric.buildActivity(WXEntryActivity::class.java, WeChatSide.answer(resp)).setup()
        // The type is given because the block only returns null; this just lets queued work and
        // server answers run before the checks.
        TestServer.waitFor<Unit> { null }
        assertEquals(0, JSONArray(TestServer.call("sharesOf", PHONE) as String).length())
        // A cancelled reply reports nothing and leaves pendingModel in place.
        assertTrue(ShareSession.pendingModel != null)
    }

    @Test
    fun paidInWeChatOpensThePayResult() {
        var result: Boolean? = null
        // Subscribing before the entry activity runs captures what it publishes during setup;
        // disposing right after keeps the subscription from reaching later tests.
        val sub = PaymentEvents.paymentResult.subscribe { result = it }
        // answer is given WXPayEntryActivity here, while the share tests use its one-argument form
        // for WXEntryActivity.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java,
            WeChatSide.answer(PayResp(), WXPayEntryActivity::class.java)).setup().get()
        sub.dispose()
        assertEquals(true, result)
        // A successful payment must start PayResultActivity from the entry activity and finish it.
        assertEquals(PayResultActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun cancelledPaymentOnlySaysSo() {
        var result: Boolean? = null
        val sub = PaymentEvents.paymentResult.subscribe { result = it }
        // ERR_USER_CANCEL is WeChat's code for a user cancelling, here on the payment side.
        val resp = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java,
            WeChatSide.answer(resp, WXPayEntryActivity::class.java)).setup().get()
        sub.dispose()
        assertEquals(false, result)
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast())
        // A cancel only publishes false and toasts; no result screen is started.
        assertNull(shadowOf(entry).nextStartedActivity)
    }

    @Test
    fun miniProgramAnswerIsToasted() {
        // extMsg is the text the mini program sends back.
        val resp = WXLaunchMiniProgram.Resp().apply { extMsg = "coupon ok" }
        Robolectric.buildActivity(WXEntryActivity::class.java, WeChatSide.answer(resp)).setup()
        // The toast is a fixed prefix followed by extMsg as given.
        assertEquals("Message from MiniProgram: coupon ok", ShadowToast.getTextOfLatestToast())
    }
}
