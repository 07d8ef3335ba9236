package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NShopCategory : BaseResponse() {
    /**
     * Holds the top-level categories; each one nests its children in subCategories.
     */
    @b_2("data")
    var shopCategories: List<ShopCategory> = ArrayList()
}
