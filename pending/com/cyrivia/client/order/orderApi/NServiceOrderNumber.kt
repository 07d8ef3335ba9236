package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NServiceOrderNumber: BaseResponse() {
    /**
     * Defaults to an empty IServiceOrderNumber when "data" is absent.
     */
    @JsonField("data")
    var data = IServiceOrderNumber()
}
