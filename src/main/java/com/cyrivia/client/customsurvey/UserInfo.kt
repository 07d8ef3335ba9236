/*
 * Gson model for a user's nickname, avatar and mobile number, each defaulting to an empty string.
 */
package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UserInfo {
    @SerializedName("nickname")
    var nickname = ""

    @SerializedName("avatar")
    var avatar = ""

    @SerializedName("mobile")
    var mobile = ""
}
