/*
 * Holds one order's id, serial number, pending-review flag, title and description. Gson decodes it
 * from JSON, and components pass it to each other as a Parcelable. writeToParcel fixes the parcel
 * layout, and createFromParcel must read the values back in the same sequence.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking because SerializedName binds by these names. Absent keys fall back to "" or 0, so
 * wait_appraise is 0 when unset.
 */
@Keep
data class ServiceOrderNumberBanner(
    @SerializedName("id") val id: String = "",   //订单id
    @SerializedName("trans_id") val trans_id: String = "",   //订单流水号
    @SerializedName("wait_appraise") val wait_appraise: Int = 0, //等待评价标识
    @SerializedName("title") val title: String = "", //订单标题
    @SerializedName("desc") val desc: String = "", //订单描述
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceOrderNumberBanner> {
            // Mirrors writeToParcel's sequence of string, string, int, string, string; swapping
            // any two reads would hand values to the wrong fields.
            override fun createFromParcel(parcel: Parcel): ServiceOrderNumberBanner =
                ServiceOrderNumberBanner(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<ServiceOrderNumberBanner?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(trans_id)
        // wait_appraise sits between the two id strings and the title, so readInt has to be the
        // third read in createFromParcel.
        out.writeInt(wait_appraise)
        out.writeString(title)
        out.writeString(desc)
    }
}
