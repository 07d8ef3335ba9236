/*
 * Pairs a Goods with a GroupGoods read from JSON. accumulativeTime has no SerializedName, so Gson
 * matches it by its own field name.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.cyrivia.client.goods.Goods
import com.cyrivia.client.main.GroupGoods

import com.google.gson.annotations.SerializedName

@Keep
data class SearchResult(

    @SerializedName("goods")
    var goods: Goods = Goods(),

    @SerializedName("group")
    var group: GroupGoods = GroupGoods(),

    /** 累计时间 */
    var accumulativeTime: Long = 0L

)
