package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.JsonField

/**
 * The inner "account" key holds the bank details; every field defaults to empty, so absent keys
 * yield blank strings rather than null.
 */
@Keep
data class SubAccount(

    @JsonField("mobile")
    var mobile: String = "",
    @JsonField("voucher")
    var voucher: String = "",
    @JsonField("warm_reminder")
    var warm_reminder: String = "",
    @JsonField("account")
    var account: TransferAccount = TransferAccount()
)
