/*
 * Gson-mapped subset of goods detail fields, covering shop id, quantities, images, specs, SKUs and
 * red bags. Missing keys leave zero or empty-list defaults.
 */
package com.cyrivia.client.goods

import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import com.google.gson.annotations.SerializedName

@Keep
class GoodsDetail {
    @SerializedName("business_id")
    var shopId: Long = 0L

    /**
     * Defaults to 0 here, while Goods defaults the same key to 1.
     */
    @SerializedName("step_number")
    var stepNumber: Int = 0

    @SerializedName("minimum_quantity")
    var minimumQuantity: Int = 0

    @SerializedName("main_img")
    var cover: MutableList<String> = mutableListOf()


    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("goods_name")
    var name: String = ""

    @SerializedName("specs")
    var specList: List<Spec> = mutableListOf()

    @SerializedName("sku")
    var skuList: List<Sku> = mutableListOf()

    @SerializedName("redbag")
    var redBag: MutableList<RedBag> = mutableListOf()
}
