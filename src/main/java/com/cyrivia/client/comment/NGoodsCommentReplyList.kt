/*
 * Gson response wrapper for a page of replies; a non-zero errorCode from BaseResponse makes
 * checkSuccess throw.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** One page of replies to a goods comment under "data"; an absent list reads as empty. */
@Keep
class NGoodsCommentReplyList : BaseResponse() {
    @SerializedName("data")
    var commentReplyList: List<GoodsCommentReply> = ArrayList()
}
