/*
 * Gson response wrapper for liking a comment; a non-zero errorCode from BaseResponse makes
 * checkSuccess throw before the data is read.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** The like state and count after a like/unlike of a goods comment under "data", null if absent. */
@Keep
class NGoodsCommentThumbUp : BaseResponse() {
    @SerializedName("data")
    var commentThumbUp: GoodsCommentThumbUp? = null
}
