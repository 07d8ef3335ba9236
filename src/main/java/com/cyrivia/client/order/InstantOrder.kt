/*
 * Gson fills this model from JSON: only transId is renamed, from "trans_id", and every field stays
 * null when its key is absent.
 */
package com.cyrivia.client.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One recent order of the signed-in user (the profile's "quick_order" list), shown as a looping
 * banner in the Mine tab: its state code (wait_pay, wait_send, ...), a message, the goods cover,
 * and the order number that opens its details.
 */
@Keep
class InstantOrder {
    var type: String? = null
    var message: String? = null
    var coverUrl: String? = null

    @SerializedName("trans_id")
    var transId: String? = null
}
