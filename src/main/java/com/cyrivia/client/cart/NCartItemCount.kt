/*
 * Gson response whose "data" field fills cartItemCount, which stays null when absent.
 */
package com.cyrivia.client.cart

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NCartItemCount : BaseResponse() {

    @field:SerializedName("data")
    var cartItemCount: CartItemCount? = null

}
