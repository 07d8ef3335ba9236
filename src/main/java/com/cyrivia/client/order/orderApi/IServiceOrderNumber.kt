/*
 * Holds counts of service orders in each state plus a list of banners, filled by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the four counts and then the
 * banner list, and the Parcel constructor reads them back in that same order.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IServiceOrderNumber(
    @SerializedName("wait_pay") val wait_pay: Int = 0,
    @SerializedName("in_service") val in_service: Int = 0,
    @SerializedName("wait_appraise") val wait_appraise: Int = 0,
    @SerializedName("wait_pay_balance") val wait_pay_balance: Int = 0,
    @SerializedName("list") val bannerList: List<ServiceOrderNumberBanner> = mutableListOf()
) :Parcelable{
    /**
     * Reads the four counts in write order, then a banner count and that many
     * ServiceOrderNumberBanner records; a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<ServiceOrderNumberBanner>(size).apply {
                repeat(size) { add(ServiceOrderNumberBanner.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(wait_pay)
        out.writeInt(in_service)
        out.writeInt(wait_appraise)
        out.writeInt(wait_pay_balance)
        out.writeInt(bannerList.size)
        bannerList.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<IServiceOrderNumber> {
        override fun createFromParcel(parcel: Parcel): IServiceOrderNumber {
            return IServiceOrderNumber(parcel)
        }

        override fun newArray(size: Int): Array<IServiceOrderNumber?> {
            return arrayOfNulls(size)
        }
    }
}
