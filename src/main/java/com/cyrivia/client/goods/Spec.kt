/*
 * Holds one spec: a name with its item strings, plus per-item details and a selected name, all
 * filled by Gson through @SerializedName. Only name and items go through the Parcel, written and
 * read in that order.
 */
package com.cyrivia.client.goods

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * spu规格
 */
@Keep
class Spec() : Parcelable{
    @SerializedName("name")
    var name: String = ""
    @SerializedName("items")
    var items: MutableList<String> = ArrayList()
    @SerializedName("itemDetails")
    var itemDetails: List<SpecDetails> = ArrayList()
    @SerializedName("selectName")
    var selectName :String = ""
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Spec> {
        override fun createFromParcel(parcel: Parcel): Spec {
            return Spec(parcel)
        }

        override fun newArray(size: Int): Array<Spec?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * readStringList fills the items list that already exists rather than creating one. It relies
     * on the ArrayList from the property initializer, which runs before this body.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()!!
        parcel.readStringList(items)
    }
}
