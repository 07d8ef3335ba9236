package com.cyrivia.client.search

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 语音识别
 */
@Keep
data class InAWordToken(

    @SerializedName("UserId")
    var userId: String = "",

    @SerializedName("Id")
    var id: String = "",

    @SerializedName("ExpireTime")
    var expireTime: Long = 0

)
