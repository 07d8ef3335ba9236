/*
 * Parcelable with one int that is written and read in the same order, so it can travel in intent
 * extras; Gson fills price from its key.
 */
package com.cyrivia.client.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The goods' price before the group buy, shown struck through next to the group price.
 */
@Keep
class OldSku() : Parcelable {
    @SerializedName("price")
    var price: Int = 0

    /**
     * Must read exactly what writeToParcel wrote: one int and nothing else.
     */
    constructor(parcel: Parcel) : this() {
        price = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OldSku> {
        override fun createFromParcel(parcel: Parcel): OldSku = OldSku(parcel)

        override fun newArray(size: Int): Array<OldSku?> = arrayOfNulls(size)
    }
}
