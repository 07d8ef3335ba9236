package app.vehicle.ui

import app.util.JsonRequestBody
import k8.JsonObject

/**
 * JSON body of the form {"id": vehicleId}, built once at construction.
 */
class VehicleIdRequest(vehicleId:Long):JsonRequestBody(){
    init {
        val obj = JsonObject()
        obj.addProperty("id",vehicleId)
        this.body = obj.toString()
    }
}
