/*
 * Gson model of one province: numeric id, name, and its cities read from "children", empty by
 * default.
 */
package com.cyrivia.client.address

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Province {
    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name = ""

    @SerializedName("children")
    var children: List<City> = ArrayList()
}
