package com.cyrivia.client.comment

import androidx.annotation.Keep
import app.json.JsonField

@Keep
class GoodsCommentThumbUp {
    @JsonField("count")
    var count: Long = 0
    @JsonField("action")
    var action: String = ""
}
