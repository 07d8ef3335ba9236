package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NRedPicket : BaseResponse() {

    /**
     * Defaults to an empty list, so no entries means nothing to iterate.
     */
    @b_2("data")
    var data: List<RedPicket> = arrayListOf()
}
