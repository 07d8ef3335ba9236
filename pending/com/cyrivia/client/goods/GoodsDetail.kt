package com.cyrivia.client.goods

import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import l8.b_2

/**
 * Keys shared with Goods parse the same JSON, but zero defaults here for step_number and
 * minimum_quantity differ from Goods, which defaults both to 1.
 */
@Keep
class GoodsDetail {
    @b_2("business_id")
    var shopId: Long = 0L

    @b_2("step_number")
    var stepNumber: Int = 0

    @b_2("minimum_quantity")
    var minimumQuantity: Int = 0

    @b_2("main_img")
    var cover: MutableList<String> = mutableListOf()


    @b_2("id")
    var id: Long = 0L

    @b_2("goods_name")
    var name: String = ""

    @b_2("specs")
    var specList: List<Spec> = mutableListOf()

    @b_2("sku")
    var skuList: List<Sku> = mutableListOf()

    @b_2("redbag")
    var redBag: MutableList<RedBag> = mutableListOf()
}
