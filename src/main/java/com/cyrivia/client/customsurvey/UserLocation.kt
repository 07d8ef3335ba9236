/*
 * Gson model of an address with coordinates; lat and lng map to latitude and longitude and read
 * 0.0 when absent.
 */
package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Where the visited user is, for the map navigation of the survey screens.
 */
@Keep
class UserLocation {
    @SerializedName("address")
    var address: String = ""

    @SerializedName("lat")
    var latitude: Double = 0.0

    @SerializedName("lng")
    var longitude: Double = 0.0
}
