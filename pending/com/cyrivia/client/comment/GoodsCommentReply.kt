package com.cyrivia.client.comment

import androidx.annotation.Keep
import app.json.JsonField

@Keep
class GoodsCommentReply {
    @JsonField("create_time")
    var createTime = 0L
    @JsonField("uid")
    var uid: Long = 0
    @JsonField("nickname")
    var nickname: String = ""
    @JsonField("avatar")
    var avatar: String = ""
    @JsonField("appraisal")
    var content: String = ""
}
