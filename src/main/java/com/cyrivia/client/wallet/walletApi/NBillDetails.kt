/*
 * Wraps a BaseResponse whose "data" key Gson reads into one BillDetails object.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NBillDetails : BaseResponse() {

    @SerializedName("data")
    var data = BillDetails()
}
