/*
 * Response type whose data key holds a Goods or null; NULL is one shared instance with no goods.
 */
package com.cyrivia.client.goods

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NGoodsDetail : BaseResponse() {
    @SerializedName("data")
    var goodsDetail: Goods? = null

    companion object{
        @JvmField
        val NULL: NGoodsDetail = NGoodsDetail()
    }
}
