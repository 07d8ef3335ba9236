/*
 * Gson target for the driving-licence recognition reply, carrying at most one Vehicle, read
 * through vehicle.
 */
package com.cyrivia.client.vehicle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NVehicle : BaseResponse() {
    /**
     * The server's "data" field holds the vehicle read from the driving licence; null if absent.
     */
    @SerializedName("data")
    var vehicle: Vehicle? = null
}
