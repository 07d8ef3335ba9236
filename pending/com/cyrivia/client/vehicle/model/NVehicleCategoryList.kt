package com.cyrivia.client.vehicle.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Response body whose "data" field is the category list; empty when the field is absent.
 */
@Keep
class NVehicleCategoryList : BaseResponse() {
    @b_2("data")
    var categoryList: MutableList<VehicleCategory> = ArrayList()
}
