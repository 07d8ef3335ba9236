package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * The property keeps the wire name trans_id instead of the camelCase transId used elsewhere.
 */
@Keep
data class RechargeOrder constructor(
    @b_2("trans_id")
    var trans_id: String = ""
)
