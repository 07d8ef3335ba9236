package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NBillingList : BaseResponse() {

    /**
     * An empty list is the default, so a missing array reads as no entries.
     */
    @b_2("data")
    var data: List<BillingDetails> = arrayListOf()

}
