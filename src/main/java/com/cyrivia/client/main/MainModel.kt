/*
 * Gson target of the home payload. A missing list or group-buy key leaves its non-null default,
 * while vehicle, secKill and hotSale can stay null.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.cyrivia.client.vehicle.Vehicle
import com.google.gson.annotations.SerializedName

/**
 * The home page's sections, as HomeFragment reads them; the server sends "vehicle" as null when
 * no one is signed in or no car is set.
 */
@Keep
class MainModel {
    @SerializedName("vehicle")
    var vehicle: Vehicle? = null

    @SerializedName("vajra_district")
    var vajraDistrict: List<VajraDistrict> = ArrayList()

    @SerializedName("carousel")
    var carousel: List<Carousel> = ArrayList()

    @SerializedName("group_buy")
    var groupBuy: GroupBuy = GroupBuy()

    /**
     * Nullable, so readers must handle a home page without a flash-sale block.
     */
    @SerializedName("sec_kill")
    var secKill: SecKill? = null

    @SerializedName("hot_sale")
    var hotSale: HotSale? = null
}
