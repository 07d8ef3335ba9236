package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Five independent Int counters from the SerializedName keys; nothing here enforces that they sum to
 * all_income.
 */
@Keep
data class Income(
    @field:SerializedName("on_the_way")
    var on_the_way: Int = 0,
    @field:SerializedName("ready")
    var ready: Int = 0,
    @field:SerializedName("withdrawing")
    var withdrawing: Int = 0,
    @field:SerializedName("already_withdraw")
    var already_withdraw: Int = 0,
    @field:SerializedName("all_income")
    var all_income: Int = 0
) {
}
