package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NRemittanceInfo : BaseResponse() {

    /**
     * Starts as a default RemittanceInfo, so absent data never reads as null.
     */
    @b_2("data")
    var data = RemittanceInfo()

}
