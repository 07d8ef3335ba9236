/*
 * Holds one spec item's name and whether it can be selected, read by Gson.
 */
package com.cyrivia.client.goods

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class SpecDetails(
    @SerializedName("name")
    var name:String = "",
    @SerializedName("canSelect")
    var canSelect:Boolean = false
)
