/*
 * Checks the nearby rescue-shop list and the red-packet popup that follows the start-up checks,
 * against the shared TestServer. Robolectric runs in paused looper mode, so posted work only runs
 * while TestServer.waitFor waits, and every asynchronous result is read through it. Each test
 * signs in the same number and clears the queue of started intents, and next() then takes those
 * intents one at a time. The red-packet test runs the real splash-to-main start twice through
 * start(), so the popup's contents come from the splash's own request.
 */
package com.cyrivia.client.home

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import app.wallet.RedPacketHolder
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.shop.NearbyShopActivity
import com.cyrivia.client.splash.SplashActivity
import com.cyrivia.client.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/** Nearby rescue shops and the red-packet popup of the start-up checks. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RescueAndCouponTest {

    companion object {
        const val PHONE = "13900000003"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
        // Intents recorded by earlier tests would otherwise be returned first by next().
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    /**
     * Each call consumes one recorded intent, so calls must follow the clicks in the same order.
     */
    private fun next(): Intent = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!

    @Test
    fun rescueShopsListWithDialAndShopPage() {
        val screen = Robolectric.buildActivity(NearbyShopActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val row = TestServer.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }!!
        // Only the seeded shop that offers "help" is listed.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("东城重卡服务站", row.findViewById<TextView>(R.id.cart_shop_name_tv).text.toString())
        row.findViewById<View>(R.id.call_tv).performClick()
        val dial = next()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The call button hands the shop's number to the dialer as a tel: URI.
        assertEquals("tel:13800000011", dial.dataString)
        row.performClick()
        assertEquals("http://h5.app.example/shop/11.html", next().getStringExtra("url"))
    }

    /** The start of a signed-in user past the privacy popup and the guide: the splash, then the main screen it opens. */
    private fun start(): ActivityController<MainActivity> {
        // Cleared first so that the wait below can only see the value this start's splash stores.
        RedPacketHolder.redPicket = null
        AppPrefs.putBoolean(AppPrefs.PrefKey.AgreePrivacy, true)
        AppPrefs.putBoolean(AppPrefs.PrefKey.GuideDone, true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = TestServer.waitFor {
            // Drains the recorded intents until none are left and keeps the first one aimed at
            // MainActivity, skipping any others the splash started.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        }!!
        TestServer.waitFor { RedPacketHolder.redPicket } // the splash's request, answered on a phone within its 2 s
        // Enum entries are static, so their fragment field outlives an activity; clearing it makes
        // the new MainActivity build fresh fragments instead of reusing ones from an earlier
        // start.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup()
    }

    @Test
    fun startUpShowsTheRedPacketsAndATapOpensOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Without a usable packet the start holds none to show.
        start().pause().stop().destroy()
        // The first start leaves a holder with an empty packet list, not a null holder.
        assertEquals(0, RedPacketHolder.redPicket!!.data.size)
        // Claims packet 71 for the user so the second start has one to show; the same id ends the
        // page address checked below.
        ApiManager.redBagApi.receive(71).blockingGet()
        val main = start()
        val popup = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        val row = TestServer.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }!!
        assertEquals("东城服务站满500减30", row.findViewById<TextView>(R.id.tv_redbag_name).text.toString())
        row.performClick()
        val web = next()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The expected address is the system property app.base.url followed by
        // "/h5/redbag.html?id=71".
        assertEquals(System.getProperty("app.base.url") + "/h5/redbag.html?id=71", web.getStringExtra("url"))
        // The holder is static, so it is cleared here so that later tests do not see it.
        RedPacketHolder.redPicket = null
        main.pause().stop().destroy()
    }
}
