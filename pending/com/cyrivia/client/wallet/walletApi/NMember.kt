package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NMember : BaseResponse() {

    /**
     * Starts empty, so a response without members yields an empty list.
     */
    @b_2("data")
    var data: List<Member> = arrayListOf()

}
