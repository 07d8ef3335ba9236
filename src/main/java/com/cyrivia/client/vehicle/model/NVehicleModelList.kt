/*
 * Gson response body whose "data" array maps to modelList, which stays empty when "data" is
 * absent.
 */
package com.cyrivia.client.vehicle.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NVehicleModelList : BaseResponse() {
    @SerializedName("data")
    var modelList: MutableList<VehicleModel> = ArrayList()
}
