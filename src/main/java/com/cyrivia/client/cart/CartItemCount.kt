/*
 * Gson model with one "count" field, read as 0 when the JSON omits it; @Keep protects it from
 * shrinking.
 */
package com.cyrivia.client.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The new number of one cart line, as the server counted it after a change.
 */
@Keep
class CartItemCount {
    @SerializedName("count")
    var count: Int = 0
}
