/*
 * Feeds view intents with app scheme URIs to SchemeFilterActivity and checks where each route
 * leads. link builds the filter for a URI, and started() waits for the next screen in the run-wide
 * start record. A known route must start its screen with typed extras and finish the filter, and
 * an H5 route must pass its url through unchanged. The main route must reach the singleTask
 * MainActivity through newIntent, and a route needing sign-in must go to SignInActivity while
 * signed out. An unknown route and a param of the wrong type must both finish the filter, and the
 * wrong param must start nothing.
 */
package com.cyrivia.client.web

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import com.cyrivia.client.MainActivity
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.SignInActivity
import com.cyrivia.client.scheme.SchemeFilterActivity
import com.cyrivia.client.shop.ShopDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Deep links and scheme routes through SchemeFilterActivity. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SchemeLinkTest {

    companion object {
        const val PHONE = "13977777773"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    private fun link(uri: String): SchemeFilterActivity {
        drainStarted()
        // setClass sends the view intent to the filter directly, so the test does not depend on
        // resolving the scheme through intent filters.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(), SchemeFilterActivity::class.java)
        return Robolectric.buildActivity(SchemeFilterActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the application's shadow, whose start record is shared by the whole run, so screens
     * started from any context are seen; null once waitFor gives up.
     */
    private fun started(): Intent? = TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

    @Test
    fun linkOpensItsScreenWithItsParamsAndCloses() {
        TestServer.signIn(PHONE)
        val filter = link("cyrivia://app/shop/shopDetail?shop_id=11")
        val next = started()!!
        assertEquals(ShopDetailActivity::class.java.name, next.component!!.className)
        // shop_id arrives as a Long extra parsed from the query text; 0 is only the default for a
        // missing extra.
        assertEquals(11L, next.getLongExtra("shop_id", 0))
        assertTrue(filter.isFinishing)
        // an H5 route opens the in-app browser at its url, '%' and '+' as given
        link("cyrivia://app/app/web?url=" + Uri.encode("http://h5.app.example/a.html?q=100%&n=a+b"))
        assertEquals("http://h5.app.example/a.html?q=100%&n=a+b", started()!!.getStringExtra("url"))
    }

    /** MainActivity is the one home screen (singleTask): a later main link reaches it through onNewIntent. */
    @Test
    fun aMainLinkReachesTheRunningMainActivity() {
        TestServer.signIn(PHONE)
        val app = RuntimeEnvironment.getApplication()
        // Reads the manifest's launch mode, so the singleTask rule is checked rather than assumed.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0).launchMode)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        link("cyrivia://app/app/main?tab=mine")
        val next = started()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // newIntent delivers the routed intent to the running activity as singleTask would,
        // instead of building a second one.
        main.newIntent(next)
        // tab=mine must select pager page 2.
        assertEquals(2, main.get().binding.pager.currentItem)
    }

    @Test
    fun routeNeedingSignInAsksForItWhileSignedOut() {
        // Signed out, the cart route must stop at sign-in rather than open the cart.
        TestServer.signOut()
        link("cyrivia://app/cart/list")
        assertEquals(SignInActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun lostRouteClosesTheFilterAndAWrongParamOpensNothing() {
        TestServer.signIn(PHONE)
        // handed to the degrade service (it opens /app/splash through ARouter's own context); the filter closes
        assertTrue(link("cyrivia://app/nothing/here").isFinishing)
        // 'abc' cannot be read as the shop_id number, so the filter finishes without starting a
        // screen.
        val filter = link("cyrivia://app/shop/shopDetail?shop_id=abc")
        assertTrue(filter.isFinishing)
        // started() returns null only after waitFor gives up, so this check takes the full wait.
        assertNull(started())
    }
}
