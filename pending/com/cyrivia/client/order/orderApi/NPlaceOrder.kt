package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NPlaceOrder: BaseResponse() {
    /**
     * Defaults to an empty PlaceOrder when "data" is absent.
     */
    @JsonField("data")
    var data = PlaceOrder()
}
