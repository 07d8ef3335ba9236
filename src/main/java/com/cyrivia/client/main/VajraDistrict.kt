/*
 * Gson target for one grid entry. Fields default to empty or false, so an entry without isNeedCar
 * reads as not needing a vehicle.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One entry of the home vajra grid; a tap routes `type`/`action`, and `isNeedCar` asks for a vehicle first. */
@Keep
class VajraDistrict {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("img")
    var imageUrl: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("action")
    var action: String = ""

    @SerializedName("isNeedCar")
    var isNeedCar: Boolean = false
}
