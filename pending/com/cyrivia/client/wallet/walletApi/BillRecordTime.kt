package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Groups BillRecord entries under one time label; inc and dec are totals kept separately from the
 * logs list.
 */
@Keep
data class BillRecordTime(
    @field:b_2("time")
    var time: String="",
    @field:b_2("inc")
    var inc: Int=0,
    @field:b_2("dec")
    var dec: Int=0,
    @field:b_2("logs")
    var logs: MutableList<BillRecord> = mutableListOf()
) {
}
