package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import json.JsonField

/**
 * Each field defaults to an empty string when absent from the JSON.
 */
@Keep
class UserInfo {
    @JsonField("nickname")
    var nickname = ""

    @JsonField("avatar")
    var avatar = ""

    @JsonField("mobile")
    var mobile = ""
}
