/*
 * Gson targets for the flash-sale block; every field has a non-null default, so a missing key
 * reads as an empty string, 0 or an empty list.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The home flash-sale block: title, end time, "all" link and its goods. */
@Keep
class SecKill {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("end_time")
    var endTime: Long = 0L

    @SerializedName("action")
    var action: String = ""

    @SerializedName("goods")
    var items: List<SecKillItem> = ArrayList()

    /** One flash-sale goods: picture and prices in cents. */
    @Keep
    class SecKillItem {
        @SerializedName("img")
        var imageUrl: String = ""

        // In cents, so a value of 1999 stands for 19.99.
        @SerializedName("price")
        var price: Int = 0

        @SerializedName("original_price")
        var originalPrice: Int = 0
    }
}
