/*
 * Main screen with three tabs, held in a ViewPager and a bottom navigation bar that both report
 * selections to MainTabListener. The starting tab comes from the ARouter "tab" extra, both on
 * creation and when a new intent arrives, and MainTab maps it to a page. On creation the screen
 * also runs location checks, and it reacts to PackageInstaller results sent with the install
 * action. MainTab caches each page's fragment; MainPagerAdapter fills that cache and onDestroy
 * clears it.
 */
package com.cyrivia.client

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import ext.pageSelections
import com.cyrivia.base.BaseActivity
import app.account.ui.MineFragment
import app.home.HomeFragment
import app.home.LocationHelper
import app.listener.MainTabListener
import app.location.LocationHelper as LocationCache
import app.listener3.FeedListFragment
import app.viewbinding.MainTabBarBinding
import com.alibaba.android.arouter.launcher.ARouter
import app.event.ObserverList
import androidx.collection.ArrayMap
import util.showToast

@Route(path = "/app/main")
class MainActivity : BaseActivity() {
    lateinit var binding: MainTabBarBinding
    private var lastBackPressTime = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainTabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null tint list shows the menu icons in their own colors instead of tinted.
        binding.navigation.itemIconTintList = null
        binding.navigation.setOnNavigationItemSelectedListener(MainTabListener(this, 0))
        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        binding.pager.offscreenPageLimit = 2
        binding.pager.pageSelections().subscribe(MainTabListener(this, 1))
        binding.pager.adapter = MainPagerAdapter(supportFragmentManager)
        // Injection fills tab from the intent extras, so it must run before the next line reads
        // tab.
        ARouter.getInstance().inject(this@MainActivity)
        binding.pager.setCurrentItem(MainTab.indexOf(tab), false)
        val locationHelper = LocationHelper(this)
        // With no cached location, the screen shows the disabled dialog if location is off and
        // otherwise checks permission. With a cached location it goes straight to the online
        // status check.
        if (LocationCache.cachedLocation == null) {
            if (!LocationCache.isLocationEnabled()) {
                locationHelper.showLocationDisabledDialog()
            } else {
                locationHelper.checkLocationPermission()
            }
        } else {
            locationHelper.checkOnlineStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // MainTab is static, so its cached fragments would outlive this activity; clearing them
        // makes the next instance's adapter create fresh ones.
        for (tab in MainTab.values()) {
            tab.fragment = null
        }
    }

    @Autowired(name = "tab")
    @JvmField
    var tab: String? = null

    /**
     * A back press more than 2000 ms after the last recorded one shows a toast and consumes the
     * key. A second press within that window moves the task to the background instead of finishing
     * it. Other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val now = System.currentTimeMillis()
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now
                showToast(this, "再按一次退出")
                return true
            } else {
                moveTaskToBack(true)
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that injection reads the new extras. Without a tab extra
        // the previous tab value stays, so the pager returns to that tab.
        setIntent(intent)
        ARouter.getInstance().inject(this)
        binding.pager.setCurrentItem(MainTab.indexOf(tab), false)

        if (intent == null) {
            return
        }

        when (intent.action) {
            "com.cyrivia.client.INSTALL_APK" ->
                intent.extras?.let {
                    when (it.getInt(PackageInstaller.EXTRA_STATUS)) {
                        // Starts the system confirmation screen carried in the status extras.
                        PackageInstaller.STATUS_PENDING_USER_ACTION -> startActivity(it[Intent.EXTRA_INTENT] as Intent)
                        PackageInstaller.STATUS_FAILURE -> it.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
                        PackageInstaller.STATUS_SUCCESS -> {}
                        else -> it.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
                    }
                }
        }
    }

    enum class MainTab(
        @JvmField val iconRes: Int,
        val tag: String,
        val fragmentClass: Class<out Fragment>
    ) {

        Main(R.id.tab_main, "main",
            HomeFragment::class.java
        ),
        Surf(R.id.tab_surf, "surf",
            FeedListFragment::class.java
        ),
        Mine(R.id.tab_mine, "mine",
            MineFragment::class.java
        );

        /**
         * Set by MainPagerAdapter when the fragment is first created and reset in onDestroy.
         */
        var fragment: Fragment? = null

        companion object {
            private val idToOrdinal = ArrayMap<Int, Int>(3)
            private val nameToOrdinal = ArrayMap<String, Int>(3)

            init {
                for (tab in values()) {
                    idToOrdinal[tab.iconRes] = tab.ordinal
                    nameToOrdinal[tab.tag] = tab.ordinal
                }
            }

            /**
             * Unknown or null tags fall back to defaultIndex, so "surf" gives 1 and any other
             * unmatched tag gives 0.
             */
            fun indexOf(tag: String?) = tag?.let { nameToOrdinal[it] } ?: defaultIndex
        }
    }

    companion object {
        const val defaultIndex = 0
        val tapEvent = ObserverList<Boolean>()
    }

    /**
     * Main-screen events for Java callers. A tap that the online countdown blocks posts
     * [loginRequest]; it is the same stream as [tapEvent], which the countdown listens to.
     */
    object Events {
        @JvmField
        val loginRequest: ObserverList<Boolean> = tapEvent
    }
}
