/*
 * Holds the trans_id that Gson reads from the data of an NRechargeOrder, empty if missing.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RechargeOrder constructor(
    @SerializedName("trans_id")
    var trans_id: String = ""
)
