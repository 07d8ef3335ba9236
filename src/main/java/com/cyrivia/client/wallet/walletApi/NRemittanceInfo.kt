/*
 * Extends BaseResponse, reading the "data" object into a RemittanceInfo, left default-constructed
 * if the key is absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NRemittanceInfo : BaseResponse() {

    @SerializedName("data")
    var data = RemittanceInfo()

}
