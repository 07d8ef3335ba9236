/*
 * Response wrapper whose lateinit shopDetail comes from JSON data, and reading it before it is set
 * throws UninitializedPropertyAccessException.
 */
package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NShopDetail : BaseResponse() {
    @SerializedName("data")
    lateinit var shopDetail: ShopDetail

}
