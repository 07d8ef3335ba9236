/*
 * Groups BillRecord logs under a time string with inc and dec totals.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Nothing here derives inc or dec from logs.
 */
@Keep
data class BillRecordTime(
    @field:SerializedName("time")
    var time: String="",
    @field:SerializedName("inc")
    var inc: Int=0,
    @field:SerializedName("dec")
    var dec: Int=0,
    @field:SerializedName("logs")
    var logs: MutableList<BillRecord> = mutableListOf()
) {
}
