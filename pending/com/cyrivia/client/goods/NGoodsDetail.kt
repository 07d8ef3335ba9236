package com.cyrivia.client.goods

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NGoodsDetail : BaseResponse() {
    @b_2("data")
    var goodsDetail: Goods? = null

    companion object{
        @JvmField
        val NULL: NGoodsDetail = NGoodsDetail()
    }
}
