/*
 * Holds one RedPicket record parsed by Gson, each property bound to its response key, with a
 * nested ShopInfo object.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.goods.ShopInfo
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson, and absent
 * keys keep zero, empty or false. shopInfo reads the business key.
 */
@Keep
data class RedPicket(
    @SerializedName("redbag_id")
    var redbag_id: Long = 0L,
    @SerializedName("redbag_info_url")
    var redbag_info_url: String = "",
    @SerializedName("start_time")
    var start_time: Long = 0L,
    @SerializedName("end_time")
    var end_time: Long = 0L,
    @SerializedName("create_time")
    var create_time: Long = 0L,
    @SerializedName("face_value")
    var face_value: Int = 0,
    @SerializedName("used_time")
    var used_time: Int = 0,
    @SerializedName("usage_threshold")
    var usage_threshold: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("remark")
    var remark: String = "",
    @SerializedName("is_has_used")
    var is_has_used: Boolean = false,
    @SerializedName("business")
    var shopInfo: ShopInfo = ShopInfo()
)
