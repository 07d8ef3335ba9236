package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NSubAccount : BaseResponse() {

    /**
     * Holds a default SubAccount until the response supplies one.
     */
    @b_2("data")
    var data = SubAccount()

}
