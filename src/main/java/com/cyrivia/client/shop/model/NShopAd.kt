/*
 * Gson model of the shop-ad response. The banner list sits under "data" and is a MutableList, so
 * it can be changed in place.
 */
package com.cyrivia.client.shop.model

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.main.Carousel
import com.google.gson.annotations.SerializedName

@Keep
class NShopAd : BaseResponse() {
    /**
     * The banners shown when no shop is near; an absent list reads as empty.
     */
    @SerializedName("data")
    var adList: MutableList<Carousel> = mutableListOf()
}
