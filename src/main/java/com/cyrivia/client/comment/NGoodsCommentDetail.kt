/*
 * Gson response wrapper whose errorCode and errorMsg come from BaseResponse; "data" maps to one
 * comment.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** One goods comment under "data", null if absent. */
@Keep
class NGoodsCommentDetail : BaseResponse() {
    @SerializedName("data")
    var goodsComment: GoodsComment? = null
}
