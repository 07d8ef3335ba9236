/*
 * Groups a SubAccount, an IOrderInfo and a type string that Gson parses from one response object.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.order.orderApi.IOrderInfo
import com.google.gson.annotations.SerializedName

/**
 * Defaults keep fields non-empty objects when keys are absent.
 */
@Keep
data class RemittanceInfo(
    @SerializedName("account")
    var account: SubAccount = SubAccount(),
    @SerializedName("order")
    var order: IOrderInfo = IOrderInfo(),
    @SerializedName("type")
    var type: String = ""
)
