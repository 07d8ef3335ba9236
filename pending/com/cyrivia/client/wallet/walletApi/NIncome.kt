package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NIncome : BaseResponse() {

    /**
     * Defaults to a blank Income, so an absent payload leaves default values.
     */
    @b_2("data")
    var data = Income()

}
