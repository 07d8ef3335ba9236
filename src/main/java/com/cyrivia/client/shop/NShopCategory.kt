/*
 * Response wrapper that maps the JSON data key onto shopCategories, a list of ShopCategory that
 * starts empty.
 */
package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NShopCategory : BaseResponse() {
    @SerializedName("data")
    var shopCategories: List<ShopCategory> = ArrayList()
}
