/*
 * A Gson model of a service tender holding an id, a visit time and a service notice, stored in a
 * parcel as three strings in declaration order.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServiceTender(
    @field:SerializedName("id")
    val id : String = "",
    @field:SerializedName("visit_time")
    val visit_time : String = "",
    @field:SerializedName("service_notice")
    val service_notice : String = ""
) : Parcelable {
    override fun describeContents() = 0
    /**
     * This order must match the three reads in the creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(visit_time)
        dest.writeString(service_notice)
    }

    /**
     * Kotlin evaluates the constructor arguments left to right, so the three reads fill id,
     * visit_time and service_notice in the order they were written.
     */
    private class ServiceTenderCreator : Parcelable.Creator<ServiceTender> {
        override fun createFromParcel(parcel: Parcel): ServiceTender =
            ServiceTender(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<ServiceTender?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ServiceTender> =
            ServiceTenderCreator()

    }
}
