package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NServiceOrderInfo: BaseResponse() {
    /**
     * Defaults to an empty IServiceOrderInfo when "data" is absent.
     */
    @JsonField("data")
    var data = IServiceOrderInfo()
}
