/*
 * Extends BaseResponse with a CreateOrder payload that Gson reads from the data key.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NCreateOrder: BaseResponse() {
    @SerializedName("data")
    var data = CreateOrder()
}
