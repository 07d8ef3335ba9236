/*
 * Response wrapper that maps the JSON data key onto goods, a list of Goods that starts as an empty
 * ArrayList.
 */
package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.goods.Goods
import com.google.gson.annotations.SerializedName

@Keep
class NCategoryGoods : BaseResponse() {
    @SerializedName("data")
    var goods: List<Goods> = ArrayList()
}
