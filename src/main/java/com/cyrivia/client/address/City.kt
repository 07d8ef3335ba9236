package com.cyrivia.client.address

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A city of the city picker; `pinyin` is not sent by the server but filled in from `name`. */
@Keep
@Parcelize
class City(
    @SerializedName("name")
    var name: String = "",

    var pinyin: String = ""
) : Parcelable
