/*
 * Extends BaseResponse with a "data" array read into BillingDetails items, staying empty when the
 * key is absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NBillingList : BaseResponse() {

    @SerializedName("data")
    var data: List<BillingDetails> = arrayListOf()

}
