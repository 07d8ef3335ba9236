/*
 * Parcelable, Gson-mapped shop record with id, coordinates, name, image and install time.
 * writeToParcel emits the six fields in one fixed order and CREATOR rebuilds an instance by
 * reading them back in that same order, so the two lists must change together.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReceiveBusiness(@SerializedName("id") val id: String = "",
                           @SerializedName("lat") val lat: Double = 0.0,
                           @SerializedName("lng") val lng: Double = 0.0,
                           @SerializedName("shop_name") val shop_name: String = "",
                           @SerializedName("img") val img: String = "",
                           @SerializedName("install_time")val install_time:Long = 0) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiveBusiness> = object : Parcelable.Creator<ReceiveBusiness> {
            override fun createFromParcel(parcel: Parcel): ReceiveBusiness {
                // Reads mirror the writes below; since lat and lng are both doubles, swapping
                // their order would not fail but would silently exchange the coordinates.
                return ReceiveBusiness(parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong())
            }

            override fun newArray(size: Int): Array<ReceiveBusiness?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeString(shop_name)
        out.writeString(img)
        out.writeLong(install_time)
    }
}
