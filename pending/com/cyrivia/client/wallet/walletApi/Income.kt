package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Five independent Int counters from the b_2 keys; nothing here enforces that they sum to
 * all_income.
 */
@Keep
data class Income(
    @field:b_2("on_the_way")
    var on_the_way: Int = 0,
    @field:b_2("ready")
    var ready: Int = 0,
    @field:b_2("withdrawing")
    var withdrawing: Int = 0,
    @field:b_2("already_withdraw")
    var already_withdraw: Int = 0,
    @field:b_2("all_income")
    var all_income: Int = 0
) {
}
