/*
 * Extends BaseResponse with the "data" object read into a SubAccount, default-constructed when
 * absent.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NSubAccount : BaseResponse() {

    @SerializedName("data")
    var data = SubAccount()

}
