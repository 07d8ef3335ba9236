/*
 * Pairs a goods item with its statistics parsed from JSON, each starting as a default-constructed
 * object.
 */
package com.cyrivia.client.web

import androidx.annotation.Keep

import com.cyrivia.client.goods.Goods

import com.google.gson.annotations.SerializedName

@Keep
class AddToCartBean {
    @SerializedName("goods")
    var goods = Goods()

    @SerializedName("statistics")
    var statistics = StatisticsBean()
}
