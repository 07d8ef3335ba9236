package com.cyrivia.client.vehicle.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Response body whose "data" field is the model list that the activity appends.
 */
@Keep
class NVehicleModelList : BaseResponse() {
    @b_2("data")
    var modelList: MutableList<VehicleModel> = ArrayList()
}
