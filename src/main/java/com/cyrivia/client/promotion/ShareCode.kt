/*
 * Gson model of the invitation code and its page URL; missing keys leave empty strings.
 */
package com.cyrivia.client.promotion

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The user's invitation: the code to type in and the page its QR code opens.
 */
@Keep
class ShareCode {
    @SerializedName("share_code")
    var shareCode: String = ""

    @SerializedName("share_url")
    var shareUrl: String = ""
}
