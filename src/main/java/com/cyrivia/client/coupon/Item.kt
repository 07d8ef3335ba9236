/*
 * Gson model of an order preview line: SKU, goods, quantity and flash-sale end time, each
 * defaulting when absent.
 */
package com.cyrivia.client.coupon

import androidx.annotation.Keep
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import com.google.gson.annotations.SerializedName

/** One goods line of an order preview; `endTime` > 0 marks a flash-sale line. */
@Keep
class Item {
    @SerializedName("sku")
    var sku: Sku? = null

    @SerializedName("goods")
    var goods: Goods? = null

    @SerializedName("number")
    var number: Int = 0

    @SerializedName("end_time")
    var endTime: Long = 0L
}
