package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NCreateOrder: BaseResponse() {
    /**
     * Defaults to an empty CreateOrder when "data" is absent.
     */
    @JsonField("data")
    var data = CreateOrder()
}
