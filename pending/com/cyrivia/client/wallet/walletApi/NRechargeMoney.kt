package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NRechargeMoney : BaseResponse() {

    /**
     * A list of whole-number amounts, empty when the response carries none.
     */
    @b_2("data")
    var data: List<Int> = arrayListOf()

}
