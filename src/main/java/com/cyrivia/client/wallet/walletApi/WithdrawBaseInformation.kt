/*
 * Holds the withdrawal notice, withdrawal time and bank card that Gson fills from the matching
 * JSON keys.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep

import com.cyrivia.client.settings.bankcard.BankCard

import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawBaseInformation(
    @SerializedName("withdraw_notice")
    var withdraw_notice: String  ="",
    @SerializedName("withdraw_time")
    var withdraw_time: String  ="",
    @SerializedName("card_info")
    var card_info: BankCard ?= null
)
