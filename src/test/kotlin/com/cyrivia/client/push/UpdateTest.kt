/*
 * Follows the in-app update under Robolectric against TestServer. publish makes the server offer
 * version 99 and feeds the fresh system info to ResultRouter; startMain then builds MainActivity
 * with location granted and waits for the update popup. The tests follow the popup through the
 * storage permission and the download to the package installer. withdraw resets the server's offer
 * and clears AppSession.systemInfo after each test, so the next one starts with no pending update;
 * drainStarted empties the started-activity queue so later reads see only what the update starts.
 */
package com.cyrivia.client.push

import android.Manifest
import android.view.View
import android.widget.TextView
import app.network.ApiManager
import app.runtime.ResultRouter
import app.system.AppSession
import app.update.UpdateHelper
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.web.drainStarted
import org.junit.After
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
import org.robolectric.shadows.ShadowToast

/** Update the app in place, offered by the main screen's start-up checks once the server has a newer version. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UpdateTest {

    companion object {
        /**
         * The account these tests sign in with.
         */
        const val PHONE = "13977777774"

        /**
         * Starts the test server once for the class; BeforeClass needs a static method, hence
         * JvmStatic.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * A getter, so every read returns the running application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The server offers version 99 ([must] forces it); the app's system info is read again. */
    private fun publish(must: Int) {
        // A must of 1 makes the update forced (the close button is hidden), 0 leaves it optional.
        TestServer.call("publishUpdate", 99, must)
        ResultRouter.SYSTEM_INFO_ACTION.accept(ApiManager.systemApi.initIndex().blockingGet())
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        drainStarted()
    }

    @After
    fun withdraw() {
        TestServer.call("publishUpdate", 0, 0)
        AppSession.systemInfo = null
    }

    private lateinit var main: MainActivity

    /** The main screen's start-up checks (location granted) offer the update. */
    private fun startMain(): android.widget.PopupWindow? {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns null when no popup with an update button shows; noNewerVersionOffersNoUpdate
        // relies on that.
        return TestServer.waitFor {
            shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && it.contentView.findViewById<View>(R.id.tv_update) != null }
        }
    }

    @Test
    fun newVersionIsShownDownloadedAndHandedToTheInstaller() {
        publish(0)
        // Storage is granted before the tap, so the download starts without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val popup = startMain()!!
        assertTrue(PushTest.texts(popup.contentView).contains("1.0.99"))
        assertEquals("修复问题99\n优化体验", popup.contentView.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, popup.contentView.findViewById<View>(R.id.iv_close).visibility)
        popup.contentView.findViewById<View>(R.id.tv_update).performClick()
        val installer = app.packageManager.packageInstaller
        val session = TestServer.waitFor { installer.allSessions.firstOrNull() }!!
        // The downloaded file is named after the version, 99 giving "99.apk", and must not be
        // empty.
        assertEquals("99.apk", UpdateHelper.getDownloadFile().name)
        assertTrue(UpdateHelper.getDownloadFile().length() > 0)
        // Drained before the session succeeds, so the next started intent is the one that follows
        // the install.
        drainStarted()
        shadowOf(installer).setSessionSucceeds(session.sessionId)
        val done = TestServer.waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(MainActivity::class.java.name, done.component!!.className)
        assertEquals("com.cyrivia.client.INSTALL_APK", done.action)
    }

    @Test
    fun forcedUpdateHidesCloseAndDownloadsOnceStorageIsGranted() {
        publish(1)
        val popup = startMain()!!
        assertEquals(View.GONE, popup.contentView.findViewById<View>(R.id.iv_close).visibility)
        popup.contentView.findViewById<View>(R.id.tv_update).performClick()
        // Without storage permission the tap only asks for it, and no installer session exists
        // yet.
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        assertEquals(0, app.packageManager.packageInstaller.allSessions.size)
        // granted: the download goes on to the installer
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not answer the request itself, so the grant (0, PERMISSION_GRANTED) is
        // fed to onRequestPermissionsResult with the same request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        assertTrue(TestServer.waitFor { app.packageManager.packageInstaller.allSessions.firstOrNull() } != null)
    }

    @Test
    fun aFailedDownloadClosesTheProgressAndSaysSo() {
        publish(0)
        // Appending ".missing" to the download link makes the download fail.
        AppSession.systemInfo!!.upgradeUrl += ".missing"
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        startMain()!!.contentView.findViewById<View>(R.id.tv_update).performClick()
        // Right after the tap, the latest popup is the download progress.
        val progress = shadowOf(app).latestPopupWindow!!
        // takeIf turns false into null so waitFor keeps polling until the toast has shown.
        assertTrue(TestServer.waitFor { ShadowToast.showedToast("下载失败，请稍后重试").takeIf { it } } ?: false)
        assertFalse(progress.isShowing)
    }

    @Test
    fun noNewerVersionOffersNoUpdate() {
        // Read without publish: withdraw left the server offering version 0, so nothing newer is
        // offered.
        ResultRouter.SYSTEM_INFO_ACTION.accept(ApiManager.systemApi.initIndex().blockingGet())
        assertEquals(null, startMain())
    }
}
