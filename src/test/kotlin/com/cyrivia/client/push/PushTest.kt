/*
 * Feeds Getui pass-through messages to the app with push(). The tests then read what the app
 * posted through its notification manager, the dialog or popup it showed, or the intent that
 * tapping a notification would send. The message decides the route: APP links open through the
 * scheme filter screen, H5 links through the web screen, and a service-order message vibrates and
 * shows a popup. When notifications are blocked, a dialog asks the user to turn them on. The last
 * test drives the foreground service directly through its start, a sticky restart and destroy.
 */
package com.cyrivia.client.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrivia.client.TestServer
import com.cyrivia.client.getui.ForegroundService
import com.cyrivia.client.getui.NotificationClickReceiver
import com.cyrivia.client.scheme.SchemeFilterActivity
import com.cyrivia.client.web.WebActivity
import com.igexin.sdk.PushManager
import notification.Notifications
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Push messages from Getui and the foreground "waiting for a call" service. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }

        /** Every text shown under [view]. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /** The manager the app posts with (fetched once per process, so from the first test's application). */
    private val posted get() = shadowOf(Notifications.notificationManager)

    /** Getui hands the app a pass-through message while a screen of the app is open (notifications allowed). */
    private fun push(json: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT) {
        // Sets importance on the current application's manager; IMPORTANCE_NONE makes the app
        // treat notifications as turned off.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setImportance(importance)
        // Clears notifications left by earlier pushes or tests, so single() below sees only this
        // push's.
        Notifications.notificationManager.cancelAll()
        // Opens a screen of the app, over which the push can show its dialog or popup.
        Robolectric.buildActivity(WebActivity::class.java, WebActivity.createIntent(app, "http://h5.app.example/")).setup()
        PushManager.getInstance().deliver(app, json)
        // The paused main looper runs queued work only when idled, so the work posted while
        // handling the message runs here.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun appPushBecomesANotificationOpeningItsLink() {
        push("""{"type":"APP","action":"cyrivia://app/shop/shopDetail?shop_id=11","title":"门店上新","content":"东城服务站上新了"}""")
        // single() fails if the push posted no notification or more than one.
        val n = posted.allNotifications.single()
        assertEquals("门店上新", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("default_channel_id", n.channelId)
        // The pending intent's saved intent is what a tap would start.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(SchemeFilterActivity::class.java.name, tap.component!!.className)
        assertEquals("cyrivia://app/shop/shopDetail?shop_id=11", tap.dataString)
    }

    @Test
    fun h5PushOpensTheWebPage() {
        push("""{"type":"H5","action":"http://h5.app.example/news/1.html","title":"活动","content":"春季保养"}""")
        val tap = shadowOf(posted.allNotifications.single().contentIntent).savedIntent
        assertEquals(WebActivity::class.java.name, tap.component!!.className)
        assertEquals("http://h5.app.example/news/1.html", tap.getStringExtra("url"))
        // the next page's push opens that page
        push("""{"type":"H5","action":"http://h5.app.example/news/2.html","title":"活动","content":"夏季保养"}""")
        val next = shadowOf(posted.allNotifications.single().contentIntent).savedIntent
        assertEquals("http://h5.app.example/news/2.html", next.getStringExtra("url"))
    }

    @Test
    fun withNotificationsOffThePushAsksToTurnThemOn() {
        push("""{"type":"APP","action":"cyrivia://app/app/main","title":"t","content":"c"}""", NotificationManager.IMPORTANCE_NONE)
        // Nothing is posted while notifications are off; the dialog shows instead.
        assertEquals(0, posted.allNotifications.size)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("为了您能收到最新消息,请开通通知权限"))
        dialog.findViewById<View>(com.cyrivia.client.R.id.positive_button).performClick() // 立即开通
        assertTrue(!dialog.isShowing)
        val settings = shadowOf(app).nextStartedActivity
        // The positive button closes the dialog and opens the system's notification settings for
        // this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun serviceOrderPushVibratesAndShowsTheOrderPopup() {
        // msgContent is a JSON string inside the JSON, hence the escaped quotes; its order_type
        // and status decide the popup's texts.
        push("""{"type":"APP","action":"","title":"服务单","content":"新服务单","msgType":"service_order",
            "msgContent":"{\"service_id\":\"S1001\",\"order_type\":\"2\",\"status\":\"1\"}"}""")
        assertTrue(shadowOf(app.getSystemService(android.os.Vibrator::class.java)).isVibrating)
        val popup = shadowOf(app).latestPopupWindow
        val shown = texts(popup.contentView)
        assertTrue(shown.contains("服务类型：到店服务单") && shown.contains("服务单待确认"))
        // Tapping the popup's click area dismisses it.
        popup.contentView.findViewById<View>(com.cyrivia.client.R.id.click_area)!!.performClick()
        assertTrue(!popup.isShowing)
    }

    @Test
    fun foregroundServiceShowsItIsWaitingForACall() {
        // Created and started the way the system would, with an empty intent.
        val service = Robolectric.buildService(ForegroundService::class.java, Intent()).create().startCommand(0, 1).get()
        val n = shadowOf(service).lastForegroundNotification
        // The service posts its foreground notification with id 2.
        assertEquals(2, shadowOf(service).lastForegroundNotificationId)
        assertEquals("我正在等待拨入电话", n.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(n.contentIntent)
        // A tap sends a broadcast to the click receiver instead of starting an activity.
        assertTrue(tap.isBroadcastIntent)
        assertEquals(NotificationClickReceiver::class.java.name, tap.savedIntent.component!!.className)
        // restarted by the system, the sticky service is handed no intent
        service.onStartCommand(null, 0, 2)
        service.onDestroy()
        // Destroying the service takes it out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
