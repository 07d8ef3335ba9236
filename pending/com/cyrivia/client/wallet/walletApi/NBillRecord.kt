package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NBillRecord : BaseResponse() {

    /**
     * Defaults to an empty list, so callers can iterate without a null check.
     */
    @b_2("data")
    var data: List<BillRecordTime> = arrayListOf()
}
