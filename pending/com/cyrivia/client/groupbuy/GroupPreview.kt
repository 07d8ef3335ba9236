package com.cyrivia.client.groupbuy

import androidx.annotation.Keep
import com.cyrivia.client.goods.ShopInfo
import json.JsonField

/**
 * Response payload for a group-buy preview. Every field has a default, so a key missing from the
 * JSON leaves an empty string or zero rather than null.
 */
@Keep
data class GroupPreview(
        @JsonField("business")
        var business: ShopInfo = ShopInfo(),
        @JsonField("sku_name")
        var sku_name: String = "",
        @JsonField("sku_id")
        var skuId:Float=0f,
        @JsonField("price")
        var price: Int = 0,
        @JsonField("original_price")
        var original_price: Int = 0,
        @JsonField("img")
        var img: String = "",
        @JsonField("number")
        var number: Int = 0,
        @JsonField("goods_name")
        var goodsName: String = "",
        @JsonField("goods_total_fee")
        var goodsTotalFee: Int = 0,
        @JsonField("installation_cost_total")
        var installationCostTotal: Int = 0,
        @JsonField("total_price")
        var totalPrice: Int = 0,
)
