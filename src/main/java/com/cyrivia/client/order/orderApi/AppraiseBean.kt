/*
 * Holds one appraisal entry: order, goods and business ids, a star score, text, a list of image
 * strings and an anonymity flag as an integer.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep

@Keep
data class AppraiseBean(
        var user_order_id: String = "",
        var goods_id: String = "",
        var business_id: String = "",
        var star: Int = 0,
        var appraisal: String = "",
        var img: MutableList<String> = ArrayList<String>()
        ,var is_anonymous: Int = 0
)
