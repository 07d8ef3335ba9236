/*
 * Gson model of one shop-list page. shops defaults to an empty list, so a missing key still
 * iterates without a null check.
 */
package com.cyrivia.client.shop.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** One page of shops under "data"; an absent list reads as empty. */
@Keep
class NShopList : BaseResponse() {
    @SerializedName("data")
    var shops: List<Shop> = ArrayList()
}
