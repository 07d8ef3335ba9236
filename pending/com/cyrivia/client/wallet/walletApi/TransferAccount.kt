package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.JsonField

/**
 * The JsonField names must match the response keys exactly. All fields are strings defaulting to
 * empty, so a missing bank detail shows as blank.
 */
@Keep
data class TransferAccount(
    @JsonField("bank_name")
    var bank_name: String = "",
    @JsonField("bank_open_name")
    var bank_open_name: String = "",
    @JsonField("bank_code")
    var bank_code: String = "",
    @JsonField("bank_icon")
    var bank_icon: String = ""
)
