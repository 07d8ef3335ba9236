/*
 * Extends BaseResponse with an EngineerLocation payload that Gson reads from the data key.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NEngineerLocation : BaseResponse() {
    @SerializedName("data")
    var data = EngineerLocation()
}
