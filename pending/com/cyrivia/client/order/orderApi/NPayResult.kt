package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NPayResult: BaseResponse() {
    /**
     * Defaults to an empty PayResult when "data" is absent.
     */
    @JsonField("data")
    var data = PayResult()
}
