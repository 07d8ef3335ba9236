/*
 * A Gson-deserialised service solution carrying text fields, a list of ServiceParts and a
 * PartsGroup, which can also be passed between Android components as a Parcelable. Keep stops code
 * shrinking from renaming the members that Gson fills by reflection. writeToParcel and the private
 * creator must agree on a single sequence: five strings, the part count, each part, then the parts
 * group. Any field added to one side must be added at the same position on the other.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description: 服务方案
 */
@Keep
 data class ServiceSolutions(
    @field:SerializedName("id")
    val id : String = "",
    @field:SerializedName("solution")
    val solution : String = "",
    @field:SerializedName("diagnosis")
    val diagnosis : String = "",
    @field:SerializedName("user_service_order_id")
    val user_service_order_id : String = "",
    @field:SerializedName("create_time")
    val create_time : String = "",
    @field:SerializedName("parts")
    val parts : MutableList<ServiceParts> = mutableListOf(),
    @field:SerializedName("parts_group")
    val partsGroup: PartsGroup = PartsGroup()
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here is the read order in createFromParcel.
        dest.writeString(id)
        dest.writeString(solution)
        dest.writeString(diagnosis)
        dest.writeString(user_service_order_id)
        dest.writeString(create_time)
        // parts are written as their count followed by each item
        dest.writeInt(parts.size)
        // Each part writes itself with no type marker, so reading relies on ServiceParts.CREATOR.
        for (part in parts) {
            part.writeToParcel(dest, flags)
        }
        // Written after the parts, so it can only be read back once every part has been consumed.
        partsGroup.writeToParcel(dest, flags)
    }

    private class ServiceSolutionsCreator : Parcelable.Creator<ServiceSolutions> {
        override fun createFromParcel(parcel: Parcel): ServiceSolutions {
            // The properties are non-null Strings, so they are always written as non-null; !!
            // throws only if the parcel is out of step with writeToParcel.
            val id = parcel.readString()!!
            val solution = parcel.readString()!!
            val diagnosis = parcel.readString()!!
            val userServiceOrderId = parcel.readString()!!
            val createTime = parcel.readString()!!
            // For example, if the count is 3, exactly three ServiceParts are read before the parts
            // group.
            val size = parcel.readInt()
            val parts = ArrayList<ServiceParts>(size)
            for (i in 0 until size) {
                parts.add(ServiceParts.CREATOR.createFromParcel(parcel))
            }
            val partsGroup = PartsGroup.CREATOR.createFromParcel(parcel)
            // The ArrayList is passed in as the MutableList parts property.
            return ServiceSolutions(id, solution, diagnosis, userServiceOrderId, createTime, parts, partsGroup)
        }

        override fun newArray(size: Int): Array<ServiceSolutions?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this public static field; JvmField exposes it as one.
         */
        @JvmField val CREATOR: Parcelable.Creator<ServiceSolutions> =
            ServiceSolutionsCreator()
    }
}
