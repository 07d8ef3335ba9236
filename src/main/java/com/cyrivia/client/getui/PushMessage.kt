/*
 * Gson model of a push payload's JSON. @Keep and @SerializedName keep the field names matching the
 * JSON keys after shrinking. Every property has a default, so absent keys keep these values.
 */
package com.cyrivia.client.getui

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushMessage(
    @SerializedName("isShowNotification") var isShowNotification: Boolean = true,
    @SerializedName("type") var type: String = "",
    @SerializedName("action") var action: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("msgType") var msgType: String = "",
    @SerializedName("msgContent") var msgContent: String = ""
)
