/*
 * Drives the vehicle screens under Robolectric against TestServer: the list activity in its four
 * types, the add screen, the detail form and the brand, series and model pickers. Each test starts
 * from the @Before state (signed in as PHONE, VehicleKit cleared), seeds vehicles with
 * VehicleKit.add, then builds activities and clicks their views. Screens hand off through intents:
 * a test takes the intent a screen started from shadowOf(...).nextStartedActivity, builds the next
 * activity from it, and passes results back by hand with receiveResult. The looper is paused, so
 * anything that needs a server reply is awaited with TestServer.waitFor, whose block yields null
 * until the expected state shows up.
 */
package com.cyrivia.client.vehicle

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.provider.MediaStore
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.trtc.TRTCCallingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Vehicles: the list, adding, editing with the brand and model pickers, picking one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VehicleTest {

    companion object {
        const val PHONE = "13944444440"

        @BeforeClass
        @JvmStatic
        fun server() {
            // As a @BeforeClass method this runs once for the whole class, ahead of every @Before
            // sign-in.
            TestServer.start()
        }
    }

    @Before
    fun signedInWithoutVehicles() {
        TestServer.signIn(PHONE)
        // Tests depend on starting with no vehicles: several of them call single() on
        // VehicleKit.cars(), which throws if another test's vehicle is left over.
        VehicleKit.clear()
    }

    /**
     * Opens the list with the type in the "extra.key.type" extra; the tests use 1 to manage, 2 to
     * pick the default, 3 to hand a vehicle back to the caller. setup() takes the activity through
     * create, start and resume.
     */
    private fun list(type: Int): VehicleManagementActivity = Robolectric.buildActivity(
        VehicleManagementActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VehicleManagementActivity::class.java).putExtra("extra.key.type", type)
    ).setup().get()

    /**
     * The list and the add screen both keep their rows under this same id, so one helper serves
     * both.
     */
    private fun recycler(a: Activity) = a.findViewById<RecyclerView>(R.id.recycler_view)

    /** "管理车辆" shows the delete buttons; a confirmed delete removes the vehicle on the server. */
    @Test
    fun manageModeDeletesAVehicleAfterConfirming() {
        // Only the first vehicle gets 1 as the second argument, and row 0 then shows the default
        // tag; the delete below targets row 1, so the default vehicle is the one that remains.
        VehicleKit.add("沪A10001", 1)
        VehicleKit.add("沪A10002")
        val screen = list(1)
        val row = VehicleKit.row(recycler(screen), 0)
        assertEquals("沪A10001", row.findViewById<TextView>(R.id.vehicle_plate_number_tv).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.vehicle_default_tv).visibility)
        // The same menu view switches manage mode on and off; its text turning to 完成 shows the
        // mode is on.
        screen.findViewById<View>(R.id.menu_vehicle_manage).performClick()
        assertEquals("完成", screen.findViewById<TextView>(R.id.menu_vehicle_manage).text.toString())
        val delete = VehicleKit.row(recycler(screen), 1).findViewById<View>(R.id.vehicle_delete_tv)
        assertEquals(View.VISIBLE, delete.visibility)
        // The profile count is read before deleting so it can be checked to drop by exactly one.
        val before = AccountManager.profile!!.userCarCount
        delete.performClick()
        // The delete tap only opens a confirmation dialog; nothing is removed until its positive
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        // The delete goes through the server, so the test waits for the 删除成功 toast before reading
        // the server's list, the adapter and the profile count.
        TestServer.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "删除成功" } }
        assertEquals(listOf("沪A10001"), VehicleKit.cars().map { it.plateNumber })
        assertEquals(1, screen.adapter.vehicles.size)
        assertEquals(before - 1, AccountManager.profile!!.userCarCount)
        // "添加车辆" opens the add screen.
        screen.findViewById<View>(R.id.add_vehicle_container).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each started screen can
        // be read only once.
        assertEquals(AddVehicleActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** A category picked by hand opens the form (usage 2); saving adds the vehicle and closes both screens. */
    @Test
    fun addByCategoryOpensTheFormAndSaves() {
        val add = Robolectric.buildActivity(AddVehicleActivity::class.java).setup().get()
        // Row 2 of the add screen is the 重卡 category; row 0 holds the licence capture used in
        // aLicencePhotoPrefillsTheForm.
        val category = VehicleKit.row(recycler(add), 2)
        assertEquals("重卡", category.findViewById<TextView>(R.id.add_vehicle_manually).text.toString())
        category.performClick()
        val formIntent = shadowOf(add).nextStartedActivity
        assertEquals(VehicleDetailActivity::class.java.name, formIntent.component!!.className)
        // Adding sends usage 2 to the form; editing from the list sends 1 (see
        // editPicksBrandAndModelThenSaves).
        assertEquals(2, formIntent.getIntExtra("usage", 0))
        val form = Robolectric.buildActivity(VehicleDetailActivity::class.java, formIntent).setup().get()
        form.findViewById<EditText>(R.id.owner_name_input).setText("李四")
        form.findViewById<EditText>(R.id.vin_input).setText("LVIN0000000000001")
        form.findViewById<EditText>(R.id.engine_number_input).setText("ENG-1")
        form.findViewById<EditText>(R.id.plate_number_input).setText("沪B20002")
        form.modelId = 2121 // the model picker's answer (see editPicksBrandAndModelThenSaves)
        val before = AccountManager.profile!!.userCarCount
        form.findViewById<View>(R.id.rounded_button).performClick()
        // The save waits on the server, so isFinishing is polled; the form closes only after the
        // save has gone through.
        TestServer.waitFor { if (form.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val saved = VehicleKit.cars().single()
        assertEquals("沪B20002", saved.plateNumber)
        // Only modelId was set on the form, so this name is what the saved record carries for
        // model 2121.
        assertEquals("北岭 H9 520 马力 6x4", saved.modelName)
        assertEquals(before + 1, AccountManager.profile!!.userCarCount)
        // Robolectric does not route the form's result to the separately built add screen, so it
        // is delivered by hand; on RESULT_OK the add screen closes too.
        shadowOf(add).receiveResult(formIntent, Activity.RESULT_OK, null)
        assertTrue(add.isFinishing)
    }

    /**
     * A cancelled camera uploads nothing; a licence photo taken on the add screen is uploaded and read,
     * and the form (usage 2) opens pre-filled with the recognised model.
     */
    @Test
    fun aLicencePhotoPrefillsTheForm() {
        // Switches from PHONE to another account before the add screen is built, so the upload
        // below runs as that account.
        TestServer.signIn("13988888881")
        // storedObjects is saved first: the cancelled attempt must leave it unchanged, and the
        // real photo must add a /driving_license/ entry.
        val before = TestServer.call("storedObjects") as String
        val add = Robolectric.buildActivity(AddVehicleActivity::class.java).setup().get()
        val capture = VehicleKit.row(recycler(add), 0).findViewById<View>(R.id.add_vehicle_capture)
        // Without the camera permission the tap asks for it; granted, the camera opens.
        capture.performClick()
        val asked = shadowOf(add).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not answer a permission request by itself, so the permission is granted
        // to the app and the callback is invoked with the same request code and permissions.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The camera started after the grant is answered with RESULT_CANCELED, which must toast
        // 拍照失败 and upload nothing.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast())
        assertEquals(before, TestServer.call("storedObjects") as String)
        // The permission is granted by now, so this tap opens the camera straight away.
        capture.performClick()
        val camera = shadowOf(add).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera app is faked by writing a 64×48 JPEG to the screen's photoFile before
        // answering RESULT_OK; the data Intent is empty, so the picture reaches the screen only
        // through that file.
        add.photoFile.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, Intent())
        // Upload and recognition are server round trips, so the test waits for a started intent
        // aimed at the detail form; each other intent it meets is taken off the queue and skipped.
        val formIntent = TestServer.waitFor {
            shadowOf(add).nextStartedActivity?.takeIf { it.component?.className == VehicleDetailActivity::class.java.name }
        }!!
        assertEquals(2, formIntent.getIntExtra("usage", 0))
        val vehicle = formIntent.getParcelableExtra<Vehicle>("vehicle")!!
        assertEquals(2111L, vehicle.modelId)
        // Only the end of the model name is checked; what comes before the dash is not asserted.
        assertTrue(vehicle.modelName, vehicle.modelName.endsWith("-北岭 H7 460 马力 6x4"))
        assertTrue((TestServer.call("storedObjects") as String).contains("/driving_license/"))
    }

    /** A row opens the form (usage 1); the brand, series and model pickers set the model; saving updates it. */
    @Test
    fun editPicksBrandAndModelThenSaves() {
        VehicleKit.add("沪C30003")
        val screen = list(1)
        VehicleKit.row(recycler(screen), 0).performClick()
        val formIntent = shadowOf(screen).nextStartedActivity
        assertEquals(1, formIntent.getIntExtra("usage", 0))
        val form = Robolectric.buildActivity(VehicleDetailActivity::class.java, formIntent).setup().get()
        // Tapping the model name opens the brand picker, which leads on to the model picker.
        form.findViewById<View>(R.id.model_name_text).performClick()
        val brandIntent = shadowOf(form).nextStartedActivity
        val brands = Robolectric.buildActivity(VehicleBrandActivity::class.java, brandIntent).setup().get()
        val groups = brands.binding.listView
        // Brands load from the server, so the test waits for them before a group is expanded.
        TestServer.waitFor { if (brands.adapter.groupCount > 0) true else null }
        groups.expandGroup(0)
        // Series 北岭 H9 (the second child of the first brand).
        groups.performItemClick(null, 2, brands.adapter.getChildId(0, 1))
        val modelIntent = shadowOf(brands).nextStartedActivity
        val models = Robolectric.buildActivity(VehicleModelActivity::class.java, modelIntent).setup().get()
        // shown keeps the first page's size so it can be compared after loading more.
        val shown = TestServer.waitFor { models.listAdapter.models.size.takeIf { it > 0 } }
        // Loading more asks for the next page, so no model shows twice; the footer is ready again.
        assertTrue(models.binding.refreshLayout.autoLoadMore())
        // The block never yields a value, so this only gives the load-more request time to
        // complete before the counts are compared.
        TestServer.waitFor<Unit> { null }
        assertEquals(shown, models.listAdapter.models.size)
        assertTrue(models.binding.refreshLayout.autoLoadMore())
        val modelList = models.binding.actionOne
        VehicleKit.row(modelList, 0).performClick()
        // Picking a model closes the model screen at once; its result is then handed by hand to
        // the brand screen, and the brand screen's result to the form.
        assertTrue(models.isFinishing)
        shadowOf(brands).receiveResult(modelIntent, Activity.RESULT_OK, shadowOf(models).resultIntent)
        assertTrue(brands.isFinishing)
        shadowOf(form).receiveResult(brandIntent, Activity.RESULT_OK, shadowOf(brands).resultIntent)
        assertEquals(2121L, form.modelId)
        form.findViewById<EditText>(R.id.owner_name_input).setText("赵六")
        form.findViewById<View>(R.id.rounded_button).performClick()
        TestServer.waitFor { if (form.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // single() also shows that the edit changed the existing vehicle and did not add another.
        val saved = VehicleKit.cars().single()
        assertEquals("赵六", saved.ownerName)
        assertEquals(2121L, saved.modelId)
    }

    /** Rules: the form checks the owner's name first; nothing is sent. */
    @Test
    fun formRefusesAnEmptyOwnerName() {
        val car = VehicleKit.add("沪D40004")
        val form = Robolectric.buildActivity(VehicleDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity::class.java).putExtra("vehicle", car).putExtra("usage", 1)).setup().get()
        // A single space is entered, so the form has to trim the name before deciding it is empty.
        form.findViewById<EditText>(R.id.owner_name_input).setText(" ")
        form.findViewById<View>(R.id.rounded_button).performClick()
        // No waitFor is needed here: the form shows the refusal itself, without a server reply.
        assertEquals("车主姓名不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(!form.isFinishing)
        // 王师傅 is the owner name VehicleKit.add gave the car, still unchanged on the server.
        assertEquals("王师傅", VehicleKit.cars().single().ownerName)
    }

    /** Type 2: a row becomes the default vehicle; its other fields stay as they were. */
    @Test
    fun pickForDefaultSavesTheDefaultVehicle() {
        // 沪E50005 starts as the default, so picking row 1 must move the default to 沪E50006.
        VehicleKit.add("沪E50005", 1)
        VehicleKit.add("沪E50006")
        val screen = list(2)
        VehicleKit.row(recycler(screen), 1).performClick()
        // The new default is saved on the server, so the test waits until the server lists 沪E50006
        // as the default.
        TestServer.waitFor { VehicleKit.cars().firstOrNull { it.isDefault == 1 && it.plateNumber == "沪E50006" } }
        val picked = VehicleKit.cars().first { it.isDefault == 1 }
        assertEquals("沪E50006", picked.plateNumber)
        // The VIN still reads VIN plus the plate, as VehicleKit.add made it, which shows the other
        // fields were kept.
        assertEquals("VIN沪E50006", picked.vin)
    }

    /** Type 3: the picked vehicle goes back to the caller. */
    @Test
    fun pickForACallerReturnsTheVehicle() {
        VehicleKit.add("沪F60006")
        val screen = list(3)
        VehicleKit.row(recycler(screen), 0).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val vehicle = shadowOf(screen).resultIntent.getParcelableExtra<Vehicle>("vehicle")
        assertNotNull(vehicle)
        assertEquals("沪F60006", vehicle!!.plateNumber)
    }

    /** Type 4: from a shop's "call", the picked vehicle starts the voice call to that shop; the list closes. */
    @Test
    fun pickForACallStartsTheCallToTheShop() {
        val car = VehicleKit.add("沪G70007")
        val screen = Robolectric.buildActivity(VehicleManagementActivity::class.java,
            VehicleManagementActivity.createShopIntent(RuntimeEnvironment.getApplication(), "11", "home")).setup().get()
        assertEquals("选择车辆", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        VehicleKit.row(recycler(screen), 0).performClick()
        val call = shadowOf(screen).nextStartedActivity
        assertEquals(TRTCCallingActivity::class.java.name, call.component!!.className)
        // getLongExtra falls back to 0 when the extra is missing, so this also fails if no vehicle
        // id was sent.
        assertEquals(car.id, call.getLongExtra("vehicleId", 0))
        assertEquals("11", call.getStringExtra("shopId"))
        assertTrue(screen.isFinishing)
    }
}
