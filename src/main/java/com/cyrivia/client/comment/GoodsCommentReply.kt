/*
 * Gson-mapped reply to a goods comment; the JSON field appraisal fills content, and @Keep stops
 * shrinking from stripping the class.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GoodsCommentReply {
    @SerializedName("create_time")
    var createTime = 0L
    @SerializedName("uid")
    var uid: Long = 0
    @SerializedName("nickname")
    var nickname: String = ""
    @SerializedName("avatar")
    var avatar: String = ""
    @SerializedName("appraisal")
    var content: String = ""
}
