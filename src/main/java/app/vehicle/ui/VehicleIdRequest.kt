/*
 * Serializes {"id": vehicleId} with Gson into UTF-8 bytes for the body; for example, 42 yields
 * {"id":42}.
 */
package app.vehicle.ui

import app.util.JsonRequestBody
import com.google.gson.JsonObject

class VehicleIdRequest(vehicleId:Long):JsonRequestBody(){
    init {
        val obj = JsonObject()
        obj.addProperty("id",vehicleId)
        this.body = obj.toString().toByteArray()
    }
}
