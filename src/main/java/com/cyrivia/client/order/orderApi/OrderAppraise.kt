package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep

/**
 * 评价订单对象
 */
@Keep
data class OrderAppraise(
    var type: String = "",

    var id: String = "",

    var title: String = "",

    var shopName: String = "",

    var shopImg: String = "",

    var shopRemark: String = "",

    // 是否匿名
    var is_anonymous: Boolean = false,

    // 评分
    var ratingBarNum: Float = 5F,

    // 评论内容
    var appraise: String = "",

    // 照片
    var pictures: MutableList<String> = mutableListOf()
)
