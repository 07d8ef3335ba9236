/*
 * Gson response whose "data" field fills count, which starts as an empty CartCount.
 */
package com.cyrivia.client.cart

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NCartCount : BaseResponse() {

    @field:SerializedName("data")
    var count: CartCount = CartCount()

}
