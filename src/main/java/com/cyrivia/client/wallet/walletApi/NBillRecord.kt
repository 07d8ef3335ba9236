/*
 * Extends BaseResponse with a "data" array that Gson reads as BillRecordTime items, empty if
 * absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NBillRecord : BaseResponse() {

    @SerializedName("data")
    var data: List<BillRecordTime> = arrayListOf()
}
