package com.cyrivia.client.coupon

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A red packet (coupon) offered for an order being confirmed; `is_has` = the user holds it. */
@Keep
data class CanUseRedBag(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("face_value")
    var face_value: Int = 0,
    @SerializedName("start_time")
    var start_time: Long = 0L,
    @SerializedName("end_time")
    var end_time: Long = 0L,
    @SerializedName("is_has")
    var is_has: Boolean = false,
    @SerializedName("remark")
    var remark: String = ""
)
