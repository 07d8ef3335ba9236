/*
 * Gson-mapped pairing of a type string with a params map that keeps insertion order.
 */
package com.cyrivia.client.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class StatisticsBean {
    @SerializedName(value = "type")
    var type = ""

    @SerializedName(value = "params")
    var params: MutableMap<Any, Any> = LinkedHashMap()
}
