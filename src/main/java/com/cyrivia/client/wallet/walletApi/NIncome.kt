/*
 * Extends BaseResponse, mapping the "data" object onto one Income, left default-constructed when
 * absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NIncome : BaseResponse() {

    @SerializedName("data")
    var data = Income()

}
