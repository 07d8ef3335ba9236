/*
 * Gson model carrying one integer, pick_up_days, which stays zero when the key is absent.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PickUpDays(
    @SerializedName("pick_up_days")
    var pick_up_days: Int = 0)
