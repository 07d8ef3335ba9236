package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NWithdrawBaseInformation : BaseResponse() {

    /**
     * Defaults to a fresh WithdrawBaseInformation rather than null.
     */
    @b_2("data")
    var data = WithdrawBaseInformation()

}
