/*
 * Extends BaseResponse with a single IServiceOrderInfo payload that Gson reads from the data key.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NServiceOrderInfo: BaseResponse() {
    @SerializedName("data")
    var data = IServiceOrderInfo()
}
