package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.goods.Goods
import l8.b_2

@Keep
class NCategoryGoods : BaseResponse() {
    /**
     * Defaults to an empty list, so callers can iterate it without a null check.
     */
    @b_2("data")
    var goods: List<Goods> = ArrayList()
}
