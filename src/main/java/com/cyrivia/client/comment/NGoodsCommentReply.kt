/*
 * Gson response wrapper for posting a reply; check errorCode (for example with checkSuccess)
 * before reading commentReply.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** The reply just posted to a goods comment under "data", null if absent. */
@Keep
class NGoodsCommentReply : BaseResponse() {
    @SerializedName("data")
    var commentReply: GoodsCommentReply? = null
}
