/*
 * Extends BaseResponse with a list of IOrder read from the data key; it starts empty.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NOrder: BaseResponse() {
    @SerializedName("data")
    var data = mutableListOf<IOrder>()
}
