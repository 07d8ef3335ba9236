/*
 * Extends BaseResponse so the "data" object becomes a RechargeOrder carrying the trans_id, an
 * empty one if absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NRechargeOrder : BaseResponse() {
    @SerializedName("data")
    var data = RechargeOrder()
}
