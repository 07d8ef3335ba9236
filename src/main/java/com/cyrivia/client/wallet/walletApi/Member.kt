/*
 * Holds an invited member's uid, nickname and avatar strings.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave empty strings.
 */
@Keep
data class Member(
    @field:SerializedName("invited_uid")
    var invited_uid: String="",
    @field:SerializedName("nickname")
    var nickname: String="",
    @field:SerializedName("avatar")
    var avatar: String=""
) {
}
