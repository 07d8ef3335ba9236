/*
 * Extends BaseResponse with "data" read as a plain list of Int values, empty when the key is
 * absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NRechargeMoney : BaseResponse() {

    @SerializedName("data")
    var data: List<Int> = arrayListOf()

}
