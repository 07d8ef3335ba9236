package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Kept from shrinking so the "data" field still maps to comments when the response is parsed.
 */
@Keep
class NGoodsComment : BaseResponse() {
    @b_2("data")
    var comments: MutableList<GoodsComment> = ArrayList()
}
