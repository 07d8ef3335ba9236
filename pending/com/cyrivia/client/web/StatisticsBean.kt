package com.cyrivia.client.web

import androidx.annotation.Keep
import json.JsonField

@Keep
class StatisticsBean {
    @JsonField(value = "type")
    var type = ""

    @JsonField(value = "params")
    var params: MutableMap<Any, Any> = LinkedHashMap()
}
