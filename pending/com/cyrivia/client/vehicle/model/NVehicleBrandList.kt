package com.cyrivia.client.vehicle.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Response body whose "data" field is the brand list; empty when the field is absent.
 */
@Keep
class NVehicleBrandList : BaseResponse() {
    @b_2("data")
    var brandList: MutableList<VehicleBrand> = ArrayList()
}
