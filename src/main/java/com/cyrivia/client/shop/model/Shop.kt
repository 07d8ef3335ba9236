package com.cyrivia.client.shop.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A shop row of the shop lists (home, nearby rescue, installation shop picker). */
@Keep
@Parcelize
class Shop(
    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("shop_name")
    var name: String = "",

    @SerializedName("img")
    var imageUrl: String = "",

    @SerializedName("level")
    var level: String = "",

    @SerializedName("star")
    var star: Float = 0f,

    @SerializedName("sale_count")
    var saleCount: Int = 0,

    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("address")
    var address: String = "",

    @SerializedName("dist")
    var distance: String = "",

    @SerializedName("lat")
    var latitude: Double = 0.0,

    @SerializedName("lng")
    var longitude: Double = 0.0,

    @SerializedName("mobile")
    var mobile: String = "",

    @SerializedName("shop_url")
    var shopUrl: String = "",

    @SerializedName("redbag_list")
    var redBags: List<RedBag> = ArrayList(),

    @SerializedName("service_car_model")
    var tags: List<String> = ArrayList(),

    @SerializedName("services")
    var services: List<String> = ArrayList()
) : Parcelable
