/*
 * A map point read with Gson from the JSON keys lat, lng and title. Absent keys keep the defaults
 * 0.0 and "".
 */
package com.cyrivia.client.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MapMarker {
    @SerializedName("lat")
    var latitude: Double = 0.0

    @SerializedName("lng")
    var longitude: Double = 0.0

    @SerializedName("title")
    var title: String = ""
}
