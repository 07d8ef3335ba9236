package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NShopDetail : BaseResponse() {
    /**
     * Reading this before the response fills it throws UninitializedPropertyAccessException.
     */
    @b_2("data")
    lateinit var shopDetail: ShopDetail

}
