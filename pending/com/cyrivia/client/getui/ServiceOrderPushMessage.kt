package com.cyrivia.client.getui

import androidx.annotation.Keep
import l8.b_2

/**
 * Fields default to empty or zero, so a push payload that omits a key still yields a usable
 * instance.
 */
@Keep
data class ServiceOrderPushMessage(
        @b_2("service_id")
        var service_id: String = "",
        @b_2("deposit")
        var deposit: Int = 0,
        @b_2("balance")
        var balance: Int = 0,
        @b_2("order_type")
        var order_type: String = "",
        @b_2("status")
        var status: String = "",

        ) {

}
