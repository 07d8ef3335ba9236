/*
 * Runs the TRTC call screen and the customer-service dialog under Robolectric with a paused main
 * looper. Before each test the account is signed in, the microphone granted, CallUsage's room id
 * cleared and the ring sound registered with the shadow media player. RxJava's computation
 * scheduler is also swapped for a TestScheduler, so the ring timeout only fires when a test
 * advances it. Tests idle the main looper after each simulated TRTC event so queued work runs
 * before the screen is read; room(id) reads the server's record of the call room.
 */
package com.cyrivia.client.call

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.ApiManager
import app.runtime.ResultRouter
import app.system.AppSession
import app.trtc.CallUsage
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.TestServer
import com.cyrivia.client.web.drainStarted
import com.cyrivia.client.trtc.TRTCCallingActivity
import com.cyrivia.client.web.CommonBridge
import com.cyrivia.client.web.WebPages
import com.tencent.trtc.TRTCCloud
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** Voice-call a shop over TRTC and call customer service by phone. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CallTest {

    companion object {
        const val PHONE = "13977777775"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * A getter, because Robolectric gives each test a new application object.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /** The ring's wait countdown runs on this clock. */
    private val clock = TestScheduler()

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        drainStarted()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A room id left by an earlier test would end the wait for this test's room at once.
        CallUsage.currentRoomId = null
        val ring = Uri.parse("android.resource://com.cyrivia.client/${R.raw.ring}")
        // The shadow media player only plays sources it has been told about; this one lasts 3000
        // ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ring), ShadowMediaPlayer.MediaInfo(3000, 0))
        // Every computation-scheduler timer now runs on clock, so nothing timed happens until
        // advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun hangUp() {
        // Restores RxJava's default scheduler for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        // Leaves any room still held, such as one from a test that failed before hanging up.
        if (CallUsage.cloud != null) CallUsage.leaveRoom(3, false)
        CallUsage.remoteUserJoined = false
    }

    /** The call screen as the vehicle pick of a shop call starts it (usage 1). */
    private fun callShop(): TRTCCallingActivity {
        // Usage 1 with vehicle 7 and shop 11; the server room is expected to carry that shop id.
        val intent = Intent(app, TRTCCallingActivity::class.java).putExtra("usage", 1).putExtra("vehicleId", 7L)
            .putExtra("shopId", "11").putExtra("source", "shop")
        return Robolectric.buildActivity(TRTCCallingActivity::class.java, intent).setup().get()
    }

    /**
     * The server hands back the room as a JSON string.
     */
    private fun room(id: Int): JSONObject = JSONObject(TestServer.call("callRoom", id) as String)

    private fun statusOf(screen: TRTCCallingActivity) = screen.findViewById<TextView>(R.id.call_status).text.toString()

    @Test
    fun shopCallRingsUntilAnsweredAndHangUpEndsIt() {
        val screen = callShop()
        val id = TestServer.waitFor { CallUsage.currentRoomId }!!
        // The room reaches 'entered' on the server before the shop answers; until then the screen
        // shows the calling text.
        assertEquals("entered", TestServer.waitFor { room(id).getString("status").takeIf { it == "entered" } })
        assertEquals("11", room(id).getString("shop_id"))
        assertEquals("正在呼叫...", statusOf(screen))
        TRTCCloud.remoteUserEnter(id, "shop11")
        // Idling runs the work queued by the remote user's entry, so the status moves to the
        // in-call text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("通话中", statusOf(screen))
        screen.findViewById<View>(R.id.ll_mute).performClick()
        assertTrue(screen.findViewById<View>(R.id.img_mute).isActivated)
        screen.findViewById<View>(R.id.ll_hangup).performClick()
        assertTrue(screen.isFinishing)
        // Hanging up finishes the screen, drops the TRTC cloud and removes the speaker-toggle
        // observer; the room then holds only the shop's user.
        assertNull(CallUsage.cloud)
        assertFalse(OrderPayment.audioRouteEvent.hasObservers()) // the ended call's speaker toggle is let go
        assertEquals(setOf("shop11"), TRTCCloud.usersInRoom(id))
    }

    @Test
    fun unansweredCallTimesOutAndClosesTheRoom() {
        val screen = callShop()
        val id = TestServer.waitFor { CallUsage.currentRoomId }!!
        TestServer.waitFor { room(id).getString("status").takeIf { it == "entered" } }
        // Thirty seconds on the test clock with nobody joining triggers the timeout; idling then
        // shows the toast, and the server marks the room closed.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("等待超时,通话已关闭", ShadowToast.getTextOfLatestToast())
        assertEquals("closed", TestServer.waitFor { room(id).getString("status").takeIf { it == "closed" } })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shopLeavingEndsTheCall() {
        val screen = callShop()
        val id = TestServer.waitFor { CallUsage.currentRoomId }!!
        TRTCCloud.remoteUserEnter(id, "shop11")
        shadowOf(Looper.getMainLooper()).idle()
        // The shop leaving, with reason 0, drops the cloud and finishes the screen without a
        // hang-up tap.
        TRTCCloud.remoteUserLeave(id, "shop11", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(CallUsage.cloud)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutTheMicrophoneNoCallIsMade() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = callShop()
        // Idling lets the screen make its microphone request, so lastRequestedPermission holds it.
        shadowOf(Looper.getMainLooper()).idle()
        // -1 is PackageManager.PERMISSION_DENIED; the screen closes with a toast and no room is
        // ever opened.
        screen.onRequestPermissionsResult(shadowOf(screen).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals("用户没有允许需要的权限，加入通话失败", ShadowToast.getTextOfLatestToast())
        assertNull(CallUsage.currentRoomId)
    }

    @Test
    fun customServiceDialogDialsTheServicePhone() {
        // Feeds the server's index data to the app so the dialog has a service phone and title to
        // show.
        ResultRouter.SYSTEM_INFO_ACTION.accept(ApiManager.systemApi.initIndex().blockingGet())
        try {
            val page = WebPages.open("http://h5.app.example/mine.html")
            // The dialog is opened through the web page's 'common' bridge, the same way a page
            // would call it.
            WebPages.bridge<CommonBridge>(page, "common").customService()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("400-000-0000", dialog.findViewById<TextView>(R.id.tv_service_phone).text.toString())
            assertEquals("Cyrivia客服电话", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
            // The call button starts a dial intent with a tel: URI and dismisses the dialog.
            dialog.findViewById<View>(R.id.call).performClick()
            val dial = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:400-000-0000", dial.dataString)
            assertTrue(!dialog.isShowing)
        } finally {
            // Cleared in finally so later tests never see this system info, even if an assertion
            // failed.
            AppSession.systemInfo = null
        }
    }
}
