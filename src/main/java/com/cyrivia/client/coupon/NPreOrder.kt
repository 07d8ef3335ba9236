/*
 * Gson response for order confirmation. BaseResponse holds the error fields, and data has a
 * non-null default, so the nested lists and fees can be read even when the field is missing.
 */
package com.cyrivia.client.coupon

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.goods.ShopInfo
import com.google.gson.annotations.SerializedName

/** The settlement preview of an order (items, shop, usable red packets, fees) under "data". */
@Keep
class NPreOrder : BaseResponse() {
    @SerializedName("data")
    var data: PreOrder = PreOrder()

    /** The preview itself; fees are in cents. */
    @Keep
    class PreOrder {
        // The red packets the server offers for this order; empty by default.
        @SerializedName("can_use_redbag")
        var canUseRedBag: List<CanUseRedBag> = ArrayList()

        @SerializedName("goods")
        var items: MutableList<Item> = ArrayList()

        @SerializedName("business_info")
        var shopInfo: ShopInfo = ShopInfo()

        // Each fee reads 0 when the JSON omits it.
        @SerializedName("goods_total_fee")
        var goods_total_fee: Int = 0

        @SerializedName("installation_cost_total")
        var installation_cost_total: Int = 0

        @SerializedName("redbag_fee")
        var redbag_fee: Int = 0

        @SerializedName("total_price")
        var total_price: Int = 0
    }
}
