package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NMoneyDetails : BaseResponse() {

    /**
     * Holds a blank MoneyDetails until the payload fills it in.
     */
    @b_2("data")
    var data = MoneyDetails()

}
