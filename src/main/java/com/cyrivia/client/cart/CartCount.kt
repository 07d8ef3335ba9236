/*
 * Gson model holding one "count" field, which stays 0 when the JSON lacks it.
 */
package com.cyrivia.client.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The number of goods in the cart.
 */
@Keep
class CartCount {
    @SerializedName("count")
    var count: Int = 0
}
