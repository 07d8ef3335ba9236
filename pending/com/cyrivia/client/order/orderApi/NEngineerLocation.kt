package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NEngineerLocation : BaseResponse() {
    /**
     * Defaults to an empty EngineerLocation when "data" is absent.
     */
    @JsonField("data")
    var data = EngineerLocation()
}
