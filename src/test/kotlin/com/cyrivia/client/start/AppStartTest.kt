/*
 * Checks the start: the order in which App's initializers log their start, and how MainActivity
 * maps the "tab" extra to a pager page and a navigation item. The first test only reads log lines
 * tagged "App" that were written while the test application was created, so it needs no setup. The
 * second test signs in and builds MainActivity once per extra.
 */
package com.cyrivia.client.start

import android.app.NotificationManager
import android.content.Intent
import com.cyrivia.client.MainActivity
import com.cyrivia.client.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/** The start: App's initializers, and the main screen's tab extra. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {

    companion object {
        const val PHONE = "13911111110"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun appOnCreateRunsEveryInitializerInOrder() {
        val lines = ShadowLog.getLogsForTag("App").map { it.msg.trim() }
        // Trimmed messages ending in " begin to initialize" give the initializer names in logged
        // order.
        val begun = lines.filter { it.endsWith(" begin to initialize") }.map { it.removeSuffix(" begin to initialize") }
        assertEquals(
            listOf(
                "AppRuntimeInitializer", "ActivityMonitorInitializer", "LogInitializer", "NotificationInitializer",
                "OkhttpInitializer", "SettingInitializer", "QBSInitializer", "WXInitializer", "GetuiInitializer", "ARouterInitializer",
                "WebSocketClientInitializer", "OSSManagerInitializer", "LocationInitializer", "AuthInitializer",
                "RxJavaInitializer", "CartManagerInitializer"
            ), begun
        )
        // None threw: the run reached its end, and the notification step left its channel.
        assertTrue(lines.any { it.startsWith("end to initialize") })
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("default_channel_id"))
    }

    @Test
    fun tabExtraPicksMainSurfOrMineAndAnUnknownOneFallsBackToMain() {
        TestServer.signIn(PHONE)
        val app = RuntimeEnvironment.getApplication()
        // Each pair is an extra and the page it must open; the unknown value falls back to page 0.
        for ((tab, page) in listOf("main" to 0, "surf" to 1, "mine" to 2, "unknown" to 0)) {
            val intent = Intent(app, MainActivity::class.java).putExtra("tab", tab)
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            // The extra is the assertion message, so a failure names the tab at fault.
            assertEquals(tab, page, main.binding.pager.currentItem)
            // The selected item's id must be the iconRes of the MainTab at that page index.
            assertEquals(tab, MainActivity.MainTab.values()[page].iconRes, main.binding.navigation.selectedItemId)
        }
    }
}
