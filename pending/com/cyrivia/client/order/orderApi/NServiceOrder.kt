package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NServiceOrder: BaseResponse() {
    /**
     * Starts as an empty list, so a missing "data" gives no entries.
     */
    @JsonField("data")
    var data = mutableListOf<IServiceOrderInfo>()
}
