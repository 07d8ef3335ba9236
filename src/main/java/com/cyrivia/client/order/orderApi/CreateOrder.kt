/*
 * Gson model with a single field, trans_id, mapped to and from JSON.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateOrder(
        @SerializedName("trans_id")
        var trans_id: String = ""
)
