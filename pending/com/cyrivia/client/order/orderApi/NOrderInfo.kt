package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NOrderInfo: BaseResponse() {
    /**
     * Defaults to an empty IOrderInfo when "data" is absent.
     */
    @JsonField("data")
    var data = IOrderInfo()
}
