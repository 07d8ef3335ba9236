/*
 * Gson target for the reminder list reply; loadReminds copies data into the adapter and shows
 * tv_empty when it is empty.
 */
package com.cyrivia.client.vehicle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NCarRemindList : BaseResponse() {
    /**
     * The server's "data" field holds the reminds; it stays empty if the field is absent.
     */
    @SerializedName("data")
    var data: List<CarRemind> = ArrayList()
}
