/*
 * Binds mobile, voucher and reminder text, plus nested TransferAccount bank details, to their JSON
 * keys.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave empty strings or an empty TransferAccount.
 */
@Keep
data class SubAccount(

    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("voucher")
    var voucher: String = "",
    @SerializedName("warm_reminder")
    var warm_reminder: String = "",
    @SerializedName("account")
    var account: TransferAccount = TransferAccount()
)
