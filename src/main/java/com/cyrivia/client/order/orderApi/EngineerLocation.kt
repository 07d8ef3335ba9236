/*
 * Carries an engineer's longitude, latitude and order-taking status, filled from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the fields in the same order: lng, lat, then status.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * 工程师当前位置
 */
@Keep
data class EngineerLocation(
        @SerializedName("lng")
        val lng: Double = 0.0,
        @SerializedName("lat")
        val lat: Double = 0.0,
        /**
         * 接单状态
         */
        @SerializedName("status")
        val status: Int = 0
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lng)
        out.writeDouble(lat)
        out.writeInt(status)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<EngineerLocation> {
        override fun createFromParcel(parcel: Parcel): EngineerLocation {
            // Kotlin evaluates arguments left to right, so these reads follow the write order
            // exactly.
            return EngineerLocation(parcel.readDouble(), parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<EngineerLocation?> {
            return arrayOfNulls(size)
        }
    }


}
