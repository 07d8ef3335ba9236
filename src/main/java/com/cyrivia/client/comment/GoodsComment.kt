/*
 * Holds one product review as parsed by Gson, each property bound to a JSON key by
 * @SerializedName, so several Kotlin names differ from the wire names: message_count becomes
 * replyCount, is_like becomes thumbup, appraisal becomes content.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GoodsComment {
    @SerializedName("create_time")
    var createTime: Long = 0L

    @SerializedName("goods_id")
    var goodsId: Long = 0

    @SerializedName("id")
    var id: Long = 0L

    /**
     * Only the value 1 is treated as anonymous when a review is shown.
     */
    @SerializedName("is_anonymous")
    var isAnonymous: Int = 0

    @SerializedName("message_count")
    var replyCount: Int = 0

    @SerializedName("star")
    var star: Int = 0

    @SerializedName("is_like")
    var thumbup: Boolean = false

    @SerializedName("like_count")
    var thumbupCount: Long = 0

    @SerializedName("uid")
    var uid: Long = 0L

    @SerializedName("nickname")
    var nickname: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    @SerializedName("img")
    var imageList: MutableList<String> = mutableListOf()

    @SerializedName("appraisal")
    var content: String = ""
}
