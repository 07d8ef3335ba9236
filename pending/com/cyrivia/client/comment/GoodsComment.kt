package com.cyrivia.client.comment

import androidx.annotation.Keep
import json.JsonField

@Keep
class GoodsComment {
    /**
     * Unix time in seconds; the activity multiplies by 1000 before formatting.
     */
    @JsonField("create_time")
    var createTime: Long = 0L

    @JsonField("goods_id")
    var goodsId: Long = 0

    @JsonField("id")
    var id: Long = 0L

    /**
     * A value of 1 marks the comment anonymous, so the list hides the avatar and nickname.
     */
    @JsonField("is_anonymous")
    var isAnonymous: Int = 0

    @JsonField("message_count")
    var replyCount: Int = 0

    @JsonField("star")
    var star: Int = 0

    @JsonField("is_like")
    var thumbup: Boolean = false

    @JsonField("like_count")
    var thumbupCount: Long = 0

    @JsonField("uid")
    var uid: Long = 0L

    @JsonField("nickname")
    var nickname: String = ""

    @JsonField("avatar")
    var avatar: String = ""

    /**
     * Each entry is an image URI; the list shows at most nine.
     */
    @JsonField("img")
    var imageList: MutableList<String> = mutableListOf()

    @JsonField("appraisal")
    var content: String = ""
}
