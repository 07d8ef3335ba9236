package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NRechargeOrder : BaseResponse() {
    /**
     * Starts as a RechargeOrder whose trans_id is an empty string.
     */
    @b_2("data")
    var data = RechargeOrder()
}
