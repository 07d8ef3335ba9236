/*
 * A Gson-parsed group purchase: its id, the share url and share code, and its goods, which default
 * to a fresh GroupGoods instead of null.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GroupBuy {
    /**
     * 团购Id
     */
    @SerializedName("group_id")
    var groupId: Long = 0L
    /**
     * 分享时的Url
     */
    @SerializedName("url")
    var url: String = ""
    /**
     * 分享时的分享码
     */
    @SerializedName("share_code")
    var shareCode: String = ""
    /**
     * 商品
     */
    @SerializedName("goods")
    var goods: GroupGoods = GroupGoods()
}
