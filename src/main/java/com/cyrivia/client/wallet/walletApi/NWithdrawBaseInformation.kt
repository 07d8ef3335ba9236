/*
 * Extends BaseResponse, reading the "data" object into a WithdrawBaseInformation that stays
 * default-constructed when the key is absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NWithdrawBaseInformation : BaseResponse() {

    @SerializedName("data")
    var data = WithdrawBaseInformation()

}
