package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Empty-string defaults mean a missing nickname or avatar reaches callers as "" rather than null.
 */
@Keep
data class Member(
    @field:b_2("invited_uid")
    var invited_uid: String="",
    @field:b_2("nickname")
    var nickname: String="",
    @field:b_2("avatar")
    var avatar: String=""
) {
}
