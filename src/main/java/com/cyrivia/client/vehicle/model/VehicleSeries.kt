/*
 * Parcelable, Gson-mapped vehicle series with only id and name; it is held in
 * VehicleBrand.seriesList and passed as the "series" extra.
 */
package com.cyrivia.client.vehicle.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VehicleSeries() : Parcelable {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("name")
    var name: String = ""

    /**
     * The write order, id then name, must match the Parcel constructor, or the fields are read
     * from the wrong positions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // writeToParcel always writes a non-null name, so this read does not return null for data
        // it produced.
        name = parcel.readString()!!
    }

    companion object CREATOR : Parcelable.Creator<VehicleSeries> {
        override fun createFromParcel(parcel: Parcel): VehicleSeries {
            return VehicleSeries(parcel)
        }

        override fun newArray(size: Int): Array<VehicleSeries?> {
            return arrayOfNulls(size)
        }
    }

}
