/*
 * Gson model of the payment-state response: data stays null when the response has no "data" key,
 * and order_status keeps 0 when it is missing.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Payment state of the service order shown in the bottom action bar; order_status 210 means the
 * order waits to be paid.
 */
@Keep
class NPaymentStatus : BaseResponse() {
    @SerializedName("data")
    var data: PaymentStatus? = null

    @Keep
    class PaymentStatus {
        @SerializedName("order_status")
        var order_status: Int = 0
    }
}
