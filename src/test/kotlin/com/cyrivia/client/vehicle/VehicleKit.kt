/*
 * Wraps blocking vehicle API calls for the signed-in account and waits for RecyclerView rows, so
 * tests can set up server state without going through the screens.
 */
package com.cyrivia.client.vehicle

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import com.cyrivia.client.TestServer

/** Test helpers of the vehicle tests: the account's vehicles on the server stand-in, and list rows. */
object VehicleKit {
    /** The vehicles the server holds for the signed-in account. */
    fun cars(): List<Vehicle> = ApiManager.vehicleApi.getCarList().blockingGet().vehicles

    /** Removes every vehicle of the signed-in account (its reminders go with them). */
    fun clear() = cars().forEach { ApiManager.vehicleApi.deleteCar(it.id).blockingGet() }

    /** Adds a 重卡 of model 2111 with this plate. */
    fun add(plate: String, isDefault: Int = 0): Vehicle {
        // The VIN is built from the plate, so each vehicle gets a distinct VIN.
        // pickForDefaultSavesTheDefaultVehicle relies on exactly that value.
        ApiManager.vehicleApi.addCar("王师傅", 2111, plate, "E100", "VIN" + plate, 1, isDefault).blockingGet()
        // The list is read back to get the vehicle with its server-assigned id. first() throws if
        // no vehicle has this plate.
        return cars().first { it.plateNumber == plate }
    }

    /** Row [index] of [list], once the list has laid it out. */
    fun row(list: RecyclerView, index: Int): View = TestServer.waitFor { TestServer.row(list, index) }!!
}
