/*
 * Extends BaseResponse with a list of IServiceOrderInfo read from the data key; it starts empty.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NServiceOrder: BaseResponse() {
    @SerializedName("data")
    var data = mutableListOf<IServiceOrderInfo>()
}
