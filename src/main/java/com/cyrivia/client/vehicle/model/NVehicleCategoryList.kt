/*
 * Gson response body whose "data" array maps to categoryList, which stays empty when "data" is
 * absent.
 */
package com.cyrivia.client.vehicle.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NVehicleCategoryList : BaseResponse() {
    @SerializedName("data")
    var categoryList: MutableList<VehicleCategory> = ArrayList()
}
