/*
 * Holds identity-card details that Gson parses when they are nested in AccountProfile or returned
 * inside NIdentityInfo.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class IdentityInfo(
    @SerializedName("idcard")
    var idcard: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("sex")
    var sex: Int = 0
)
