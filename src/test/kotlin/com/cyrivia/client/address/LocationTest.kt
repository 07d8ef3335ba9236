/*
 * Drives the location screens under Robolectric with a paused main looper against TestServer. It
 * covers the main screen locating the device and reporting each fix, and the location-off dialog
 * leading to the settings screen and then a permission request. It also covers the place picker
 * with its nearby list, city choice and keyword search, the map screen's camera and marker, and
 * MapNavigator handing a place to a map app. LocationHelper keeps the current place in shared
 * static state, so the tests that locate first sign in and set a fix with Places.deviceAt. Results
 * arrive asynchronously, so they are polled with TestServer.waitFor rather than read at once.
 */
package com.cyrivia.client.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationHelper
import app.navigation.MapNavigator
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.texts
import com.cyrivia.client.location.MapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowToast

/** Locating, picking a place and a city, a place on a map, and handing a place to a map app. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationTest {

    companion object {
        /**
         * The account these tests sign in with, and under which the server records location
         * reports.
         */
        const val PHONE = "13911111116"

        /**
         * Starts the test server once for the whole class; JUnit calls BeforeClass methods
         * statically, hence JvmStatic.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @After
    fun noFix() {
        // Clearing this property leaves the device without a fix
        // (relocatingWithoutAFixSaysSoAndKeepsThePickerOpen relies on that), so a test that sets
        // no fix cannot inherit the previous test's place.
        System.clearProperty("stub.location")
    }

    /** Opens the place picker once the device has been located. */
    private fun openPicker(): SelectPoiActivity {
        TestServer.signIn(PHONE)
        Places.deviceAt(Places.SHANGHAI)
        // Locating is started by hand with both callbacks empty; waitFor then polls until
        // currentPoi is set, so the picker opens with a known place and shows 上海市 as its city.
        LocationHelper.locate().subscribe({}, {})
        TestServer.waitFor { LocationHelper.currentPoi }
        return Robolectric.buildActivity(SelectPoiActivity::class.java).setup().get()
    }

    @Test
    fun theMainScreenLocatesTheDeviceAndKeepsItsPlace() {
        TestServer.signIn(PHONE)
        Places.deviceAt(Places.SHANGHAI)
        // Every place emitted while the main screen starts up is collected; the last assertion
        // expects exactly one, the same place as currentPoi.
        val changes = mutableListOf<PoiItem>()
        val watch = LocationHelper.poiChanges.subscribe { changes += it }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // MainActivity locates on its own during setup; nothing here calls locate for the first
        // fix.
        val place = TestServer.waitFor { LocationHelper.currentPoi }!!
        // Disposed before the second fix so the collected list holds only the first place.
        watch.dispose()
        assertEquals("上海市", place.cityName)
        assertEquals(31.2304, place.latLonPoint.latitude, 1e-6)
        assertEquals(place, LocationHelper.lastPoiItem)
        assertEquals(listOf(place), changes)
        // A new fix elsewhere: both places are reported, each with its address and point.
        Places.deviceAt("30.2459,120.2121")
        LocationHelper.locate().subscribe({}, {})
        TestServer.waitFor { LocationHelper.currentPoi }
        @Suppress("UNCHECKED_CAST")
        val reports = TestServer.waitFor { (TestServer.call("locationReports", PHONE) as List<String>).takeIf { it.lastOrNull()?.endsWith("@30.2459,120.2121") == true } }!!
        // takeLast(2) limits the check to this test's two fixes, whatever the account's list held
        // before.
        assertEquals(listOf("${LocationHelper.formatPoi(place)}@31.2304,121.4737", "${LocationHelper.formatPoi(LocationHelper.currentPoi!!)}@30.2459,120.2121"), reports.takeLast(2))
    }

    /** Location off: the start-up dialog's 允许 opens its settings; back with it on, the permission is asked for. */
    @Test
    fun withLocationOffTheMainScreenOpensItsSettingsThenAsksForThePermission() {
        TestServer.signIn(PHONE)
        // Drops any place kept from an earlier test, so the main screen starts with none.
        LocationHelper.currentPoi = null
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        // With both providers off, the main screen shows its start-up dialog about location
        // services, which is found by its text.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.window!!.decorView.texts().any { it.startsWith("系统定位服务已关闭") })
        dialog.findViewById<View>(R.id.positive_button).performClick()
        // nextStartedActivity consumes each intent it returns, so any activity started before the
        // settings screen is skipped until the one with the settings action comes up.
        val settings = TestServer.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS } }!!
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The settings screen is answered with RESULT_CANCELED, yet a permission request must
        // follow; the screen goes by the provider state, switched on just above, not by the result
        // code.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun thePickerListsNearbyPlacesAndReturnsTheOneTapped() {
        val picker = openPicker()
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        // The nearby list fills after a search returns, so the row with 人民广场 is polled for.
        val row = TestServer.waitFor { list.rowWithText("人民广场") }!!
        assertEquals("上海市", picker.findViewById<TextView>(R.id.address_city_name).text.toString())
        assertTrue(list.texts().contains("附近地址"))
        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The tapped place comes back as the "poi" extra of a RESULT_OK result.
        assertEquals("人民广场", shadowOf(picker).resultIntent.getParcelableExtra<PoiItem>("poi")!!.title)
    }

    @Test
    fun aKeywordSearchRunsInTheCityPickedFromTheList() {
        val picker = openPicker()
        picker.findViewById<View>(R.id.address_city_name).performClick()
        val cities = shadowOf(picker).nextStartedActivityForResult
        assertEquals(CitySelectActivity::class.java.name, cities.intent.component!!.className)
        // Robolectric records started activities without running them, so the city screen is built
        // from the same intent and its result is handed back to the picker by hand below.
        val cityScreen = Robolectric.buildActivity(CitySelectActivity::class.java, cities.intent).setup().get()
        assertEquals("上海市", cityScreen.findViewById<TextView>(R.id.current_city).text.toString())
        val cityList = cityScreen.findViewById<RecyclerView>(R.id.recycler_view)
        // letterIndex maps a first letter to an adapter position; RecyclerView binds only rows
        // near the screen, so the list is scrolled to "H" before the 杭州市 row can be found.
        TestServer.waitFor { cityScreen.adapter.letterIndex["H"] }
        (cityList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(cityScreen.adapter.letterIndex["H"]!!, 0)
        val hangzhou = TestServer.waitFor { cityList.rowWithText("杭州市") }
        hangzhou!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(cityScreen).resultCode)
        shadowOf(picker).receiveResult(cities.intent, Activity.RESULT_OK, shadowOf(cityScreen).resultIntent)
        assertEquals("杭州市", picker.findViewById<TextView>(R.id.address_city_name).text.toString())

        picker.findViewById<EditText>(R.id.address_search_input).setText("洗车")
        picker.findViewById<View>(R.id.address_search_btn).performClick()
        // The search runs in the picked city, 杭州市, and yields a single place.
        TestServer.waitFor { picker.searchResultAdapter.poiItems.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("钱江新城洗车店"), picker.searchResultAdapter.poiItems.map { it.title })

        picker.findViewById<EditText>(R.id.address_search_input).setText("没有这个地方")
        picker.findViewById<View>(R.id.address_search_btn).performClick()
        // A keyword with no match gives a toast rather than an empty list, and the toast is polled
        // since the search answers asynchronously.
        assertEquals("没有搜索结果", TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "没有搜索结果" } })
    }

    @Test
    fun relocatingWithoutAFixSaysSoAndKeepsThePickerOpen() {
        val picker = openPicker()
        val place = LocationHelper.currentPoi
        // Removing the fix after the picker has a place makes the relocate tap fail; the picker
        // must stay open and keep the earlier place.
        System.clearProperty("stub.location")
        picker.findViewById<View>(R.id.address_relocate).performClick()
        assertNotNull(TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("定位失败") } })
        assertFalse(picker.isFinishing)
        assertEquals(place, LocationHelper.currentPoi)
    }

    @Test
    fun thePickerClosesWhenLocationIsRefused() {
        TestServer.signIn(PHONE)
        Places.deviceAt(Places.SHANGHAI)
        // Robolectric does not answer a permission request by itself, so the denial (-1,
        // PERMISSION_DENIED) is fed to onRequestPermissionsResult with the request code the picker
        // used.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val picker = Robolectric.buildActivity(SelectPoiActivity::class.java).setup().get()
        val asked = shadowOf(picker).lastRequestedPermission
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1))
        // Waits for any toast to appear, then checks that it is the failure text.
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast())
        assertTrue(picker.isFinishing)
    }

    @Test
    fun theMapShowsThePlaceWithItsTitle() {
        val point = LatLng(31.231706, 121.472644)
        // MapActivity reads the "title" and "latlng" extras; the camera must centre on that point
        // at zoom 16 and show one marker with the title.
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra("title", "人民广场").putExtra("latlng", point)
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        val aMap = map.findViewById<MapView>(R.id.map_view).map
        assertEquals(point.latitude, aMap.cameraPosition.target.latitude, 1e-9)
        assertEquals(16f, aMap.cameraPosition.zoom)
        assertEquals(listOf("人民广场"), aMap.mapScreenMarkers.map { it.title })
    }

    @Test
    fun navigationOpensTheInstalledMapAppOrSaysThereIsNone() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val point = LatLng(30.245932, 120.212087)
        // With no map app installed, the navigator only shows a toast and starts nothing.
        MapNavigator.navigate(screen, "钱江新城洗车店", point)
        assertEquals("您尚未安装任何地图软件", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        // Once this package is installed, navigating starts an activity whose link carries the
        // name as "title" and the point as "location" in latitude,longitude order, e.g.
        // 30.245932,120.212087.
        shadowOf(screen.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        // A name holding '&' stays whole in the link.
        MapNavigator.navigate(screen, "钱江新城洗车店&二店", point)
        val opened = shadowOf(screen).nextStartedActivity
        assertNotNull(opened)
        assertEquals("钱江新城洗车店&二店", opened.data.getQueryParameter("title"))
        assertEquals("30.245932,120.212087", opened.data.getQueryParameter("location"))
    }
}
