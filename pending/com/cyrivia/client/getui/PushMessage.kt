package com.cyrivia.client.getui

import androidx.annotation.Keep
import serialization.JsonField

@Keep
data class PushMessage(
    @JsonField("isShowNotification") var isShowNotification: Boolean = true,
    @JsonField("type") var type: String = "",
    @JsonField("action") var action: String = "",
    @JsonField("title") var title: String = "",
    @JsonField("content") var content: String = "",
    @JsonField("msgType") var msgType: String = "",
    @JsonField("msgContent") var msgContent: String = ""
)
