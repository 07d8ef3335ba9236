/*
 * Parcelable, Gson-mapped brand with id, name and the series list from "son"; the model screen
 * receives it as the "brand" extra.
 */
package com.cyrivia.client.vehicle.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VehicleBrand() : Parcelable {

    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("name")
    var name: String = ""

    // 该品牌下的车系
    @SerializedName("son")
    var seriesList: MutableList<VehicleSeries> = ArrayList()

    /**
     * Fields are written as id, then name, then the series list, and the Parcel constructor must
     * read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeList(seriesList)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // name is a non-null String when written, so the value read back is non-null.
        name = parcel.readString()!!
        // readList fills the existing empty list in place. also returns that same list, so
        // seriesList keeps pointing at the filled list.
        seriesList = seriesList.also {
            parcel.readList(it, VehicleSeries::class.java.classLoader)
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleBrand> {
        override fun createFromParcel(parcel: Parcel): VehicleBrand {
            return VehicleBrand(parcel)
        }

        override fun newArray(size: Int): Array<VehicleBrand?> {
            return arrayOfNulls(size)
        }
    }


}
