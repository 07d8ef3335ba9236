package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NPickUpDays: BaseResponse() {
    /**
     * Defaults to an empty PickUpDays when "data" is absent.
     */
    @JsonField("data")
    var data = PickUpDays()
}
