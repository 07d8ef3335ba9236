/*
 * Extends BaseResponse so Gson reads the "data" array into Member items, empty if the key is
 * missing.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NMember : BaseResponse() {

    @SerializedName("data")
    var data: List<Member> = arrayListOf()

}
