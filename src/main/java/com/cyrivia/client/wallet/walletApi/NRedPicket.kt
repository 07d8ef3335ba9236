/*
 * Extends BaseResponse with the "data" array parsed into RedPicket items, empty when the key is
 * missing.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NRedPicket : BaseResponse() {

    @SerializedName("data")
    var data: List<RedPicket> = arrayListOf()
}
