/*
 * Tests the maintenance reminder screens against the test server while signed in to one account.
 * Before each test, the account's vehicles are wiped and a single default vehicle is added, so the
 * reminder list starts empty. The reminders helper reads the list straight from the vehicle API,
 * so each result is checked on the server and not only in the UI. The settings tests feed the
 * picked vehicle into SettingRemindActivity, either as an activity result or through applyVehicle.
 * The list test drives MaintenanceRemindActivity's rows, and the last test goes through the Mine
 * menu entry.
 */
package com.cyrivia.client.vehicle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.EntryClickListener
import app.account.ui.OperationMenu
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import org.junit.Assert.assertEquals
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

/** Maintenance reminders: add through the settings screen, toggle, delete. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RemindTest {

    companion object {
        const val PHONE = "13944444441"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    private lateinit var car: Vehicle

    @Before
    fun signedInWithOneVehicle() {
        TestServer.signIn(PHONE)
        VehicleKit.clear()
        // The 1 makes this vehicle the account's default.
        car = VehicleKit.add("沪K50001", 1)
    }

    /**
     * A blocking call on the test thread that returns the server's current reminders.
     */
    private fun reminds() = ApiManager.vehicleApi.getCarRemindList().blockingGet().data

    /** The settings screen takes the vehicle picked in the list (type 3) and the days; saving adds a reminder. */
    @Test
    fun addAReminderForAPickedVehicle() {
        val settings = Robolectric.buildActivity(SettingRemindActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_vehicle).performClick()
        // Robolectric does not run the started picker. The test takes its intent and answers on
        // its behalf.
        val pick = shadowOf(settings).nextStartedActivity
        assertEquals(3, pick.getIntExtra("extra.key.type", 0))
        // The answer carries the vehicle under the "vehicle" key, which is what the settings
        // screen reads back.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("vehicle", car))
        settings.findViewById<EditText>(R.id.et_days).setText("30")
        // The hour is set directly on the activity, not through any picker.
        settings.hour = 8
        settings.findViewById<View>(R.id.btn_save).performClick()
        // The screen finishes only after the server accepts the reminder, so finishing marks the
        // moment to read the list.
        TestServer.waitFor { if (settings.isFinishing) true else null }
        // single() fails on zero reminders or on more than one.
        val saved = reminds().single()
        assertEquals(car.id, saved.carId)
        assertEquals(30, saved.days)
        assertEquals(8, saved.hour)
    }

    /** Rule: days outside 1-365 are refused before anything is sent. */
    @Test
    fun daysOutOfRangeAreRefused() {
        val settings = Robolectric.buildActivity(SettingRemindActivity::class.java).setup().get()
        settings.applyVehicle(car)
        // too many days, and more digits than a number holds
        for (days in listOf("400", "99999999999")) {
            settings.findViewById<EditText>(R.id.et_days).setText(days)
            settings.findViewById<View>(R.id.btn_save).performClick()
            assertEquals("保养天数取值范围1到365", ShadowToast.getTextOfLatestToast())
        }
        // The server must hold no reminder after both refused saves.
        assertTrue(reminds().isEmpty())
    }

    /** The list shows a reminder; its switch turns it off on the server; a confirmed long press deletes it. */
    @Test
    fun listTogglesAndDeletesAReminder() {
        // The reminder is created over the API, skipping the settings screen. The 90 is the day
        // count the row is expected to show.
        ApiManager.vehicleApi.addCarRemind(car.id, 90, 9, 30).blockingGet()
        val screen = Robolectric.buildActivity(MaintenanceRemindActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val row = VehicleKit.row(list, 0)
        assertEquals("每90天", row.findViewById<android.widget.TextView>(R.id.day_part_tv).text.toString())
        row.findViewById<View>(R.id.cb_car_remind).performClick()
        // The switch sends the change to the server, and the test waits until isCancel there reads
        // 1.
        assertEquals(1, TestServer.waitFor { reminds().single().isCancel.takeIf { it == 1 } })
        // The row is fetched again because the list may rebind its views after the toggle.
        VehicleKit.row(list, 0).performLongClick()
        // The long press opens a confirmation dialog. Only its positive button deletes the
        // reminder.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        TestServer.waitFor { if (reminds().isEmpty()) true else null }
        assertTrue(reminds().isEmpty())
    }

    /** From Mine 保养提醒: it opens the reminders only when the account has a vehicle. */
    @Test
    fun mineEntryOpensTheRemindersWithAVehicle() {
        // The vehicle count is set on the cached profile, the only thing this test changes to meet
        // the entry's condition.
        AccountManager.profile!!.userCarCount = 1
        // A bare Activity is enough as a host, since only the intent it starts is checked.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EntryClickListener(OperationMenu(host), 5).onClick(null)
        assertEquals(MaintenanceRemindActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
