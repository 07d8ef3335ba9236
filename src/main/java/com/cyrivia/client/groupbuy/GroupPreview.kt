/*
 * Carries a group-buy preview parsed by Gson: shop, SKU, image, quantity and price totals, each
 * field bound to its JSON key.
 */
package com.cyrivia.client.groupbuy

import androidx.annotation.Keep
import com.cyrivia.client.goods.ShopInfo
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-arg constructor and keys missing from the
 * JSON keep their defaults, such as 0 for totalPrice; sku_id is read as a Float.
 */
@Keep
data class GroupPreview(
        @SerializedName("business")
        var business: ShopInfo = ShopInfo(),
        @SerializedName("sku_name")
        var sku_name: String = "",
        @SerializedName("sku_id")
        var skuId:Float=0f,
        @SerializedName("price")
        var price: Int = 0,
        @SerializedName("original_price")
        var original_price: Int = 0,
        @SerializedName("img")
        var img: String = "",
        @SerializedName("number")
        var number: Int = 0,
        @SerializedName("goods_name")
        var goodsName: String = "",
        @SerializedName("goods_total_fee")
        var goodsTotalFee: Int = 0,
        @SerializedName("installation_cost_total")
        var installationCostTotal: Int = 0,
        @SerializedName("total_price")
        var totalPrice: Int = 0,
)
