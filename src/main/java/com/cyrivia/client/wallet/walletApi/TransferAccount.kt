package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names must match the response keys exactly. All fields are strings defaulting to
 * empty, so a missing bank detail shows as blank.
 */
@Keep
data class TransferAccount(
    @SerializedName("bank_name")
    var bank_name: String = "",
    @SerializedName("bank_open_name")
    var bank_open_name: String = "",
    @SerializedName("bank_code")
    var bank_code: String = "",
    @SerializedName("bank_icon")
    var bank_icon: String = ""
)
