/*
 * Gson response whose JSON "data" array is read into comments; the list starts out empty.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NGoodsComment : BaseResponse() {
    @SerializedName("data")
    var comments: MutableList<GoodsComment> = ArrayList()
}
