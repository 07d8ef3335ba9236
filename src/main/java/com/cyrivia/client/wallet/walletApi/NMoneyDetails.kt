/*
 * Extends BaseResponse with the "data" object parsed into a MoneyDetails, left at its all-default
 * instance if absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NMoneyDetails : BaseResponse() {

    @SerializedName("data")
    var data = MoneyDetails()

}
