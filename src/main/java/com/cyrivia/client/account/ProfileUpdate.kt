/*
 * Holds the nickname and avatar carried by NProfileUpdate. Each field stays null when its key is
 * missing from the JSON.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ProfileUpdate {
    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("avatar")
    var avatar: String? = null
}
