package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NBillDetails : BaseResponse() {

    /**
     * Starts as an empty BillDetails, so readers see defaults rather than null.
     */
    @b_2("data")
    var data = BillDetails()
}
