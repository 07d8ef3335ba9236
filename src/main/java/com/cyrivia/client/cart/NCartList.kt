/*
 * Gson response whose "data" field fills cartList, which starts as an empty list.
 */
package com.cyrivia.client.cart

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NCartList : BaseResponse() {

    @field:SerializedName("data")
    var cartList: List<Cart> = mutableListOf()

}
