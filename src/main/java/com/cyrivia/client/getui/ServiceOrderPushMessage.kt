/*
 * Gson-mapped data holder for a service order message; @Keep stops shrinking from renaming it, and
 * every field defaults to an empty string or zero.
 */
package com.cyrivia.client.getui

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServiceOrderPushMessage(
        @SerializedName("service_id")
        var service_id: String = "",
        @SerializedName("deposit")
        var deposit: Int = 0,
        @SerializedName("balance")
        var balance: Int = 0,
        @SerializedName("order_type")
        var order_type: String = "",
        @SerializedName("status")
        var status: String = "",

        ) {

}
