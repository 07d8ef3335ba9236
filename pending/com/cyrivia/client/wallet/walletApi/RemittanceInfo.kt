package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.cyrivia.client.order.orderApi.IOrderInfo
import l8.JsonField

/**
 * Nested account and order default to fresh empty instances, so callers can read into them without
 * null checks when the response omits them.
 */
@Keep
data class RemittanceInfo(
    @JsonField("account")
    var account: SubAccount = SubAccount(),
    @JsonField("order")
    var order: IOrderInfo = IOrderInfo(),
    @JsonField("type")
    var type: String = ""
)
