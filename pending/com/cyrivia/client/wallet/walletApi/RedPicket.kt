package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.goods.ShopInfo
import l8.JsonField

@Keep
data class RedPicket(
    @JsonField("redbag_id")
    var redbag_id: Long = 0L,
    @JsonField("redbag_info_url")
    var redbag_info_url: String = "",
    @JsonField("start_time")
    var start_time: Long = 0L,
    @JsonField("end_time")
    var end_time: Long = 0L,
    @JsonField("create_time")
    var create_time: Long = 0L,
    @JsonField("face_value")
    var face_value: Int = 0,
    @JsonField("used_time")
    var used_time: Int = 0,
    @JsonField("usage_threshold")
    var usage_threshold: String = "",
    @JsonField("name")
    var name: String = "",
    @JsonField("remark")
    var remark: String = "",
    @JsonField("is_has_used")
    var is_has_used: Boolean = false,
    @JsonField("business")
    var shopInfo: ShopInfo = ShopInfo()
)
