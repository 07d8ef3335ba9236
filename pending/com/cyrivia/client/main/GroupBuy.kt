package com.cyrivia.client.main

import androidx.annotation.Keep
import l8.b_2

/**
 * Holds the group id, share url and share code along with its goods.
 */
@Keep
class GroupBuy {
    /**
     * 团购Id
     */
    @b_2("group_id")
    var groupId: Long = 0L
    /**
     * 分享时的Url
     */
    @b_2("url")
    var url: String = ""
    /**
     * 分享时的分享码
     */
    @b_2("share_code")
    var shareCode: String = ""
    /**
     * 商品
     */
    @b_2("goods")
    var goods: GroupGoods = GroupGoods()
}
