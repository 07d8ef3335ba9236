/*
 * Parcelable, Gson-mapped vehicle category with id, name and an image URL taken from "img"; the
 * model screen receives it as the "category" extra.
 */
package com.cyrivia.client.vehicle.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VehicleCategory() : Parcelable {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("name")
    var name: String = ""

    @SerializedName("img")
    var imageUrl: String = ""

    /**
     * The write order id, name, imageUrl must match the read order in the Parcel constructor
     * below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()!!
        imageUrl = parcel.readString()!!
    }

    companion object CREATOR : Parcelable.Creator<VehicleCategory> {
        override fun createFromParcel(parcel: Parcel): VehicleCategory {
            return VehicleCategory(parcel)
        }

        override fun newArray(size: Int): Array<VehicleCategory?> {
            return arrayOfNulls(size)
        }

        /**
         * A shared preset with id 1 and an empty imageUrl. It is a single mutable instance, so
         * changing its fields changes it for every caller.
         */
        @JvmField
        val zhongKaCategory: VehicleCategory = VehicleCategory().apply {
            id = 1
            name = "重卡"
        }
    }
}
