/*
 * Gson target for the reply listing the user's vehicles, read through vehicles rather than by the
 * JSON name.
 */
package com.cyrivia.client.vehicle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NVehicleList : BaseResponse() {
    /**
     * The server's "data" field holds the user's vehicles; it stays empty if the field is absent.
     */
    @SerializedName("data")
    var vehicles: List<Vehicle> = ArrayList()
}
