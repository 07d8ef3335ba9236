/*
 * Carries a shop's id, name, coordinates and install time. Gson fills it from JSON through the
 * SerializedName keys, and Android components pass it to each other as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel form one round trip, so they must use the same field order and
 * types.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so SerializedName mapping still finds these names. Every field defaults, so a
 * missing key yields "", 0.0 or 0L.
 */
@Keep
data class ReceiveBusinessInfo(
    @SerializedName("id") val id: String = "",   //商铺id
    @SerializedName("shop_name") val shop_name: String = "", //商铺名称
    @SerializedName("lng") val lng: Double = 0.0,    //经度
    @SerializedName("lat") val lat: Double = 0.0,    //纬度
    @SerializedName("install_time") val install_time: Long = 0L, //安装时间
) : Parcelable {

    companion object {
        /**
         * Makes CREATOR a static field, which is where the Android parcel machinery looks it up by
         * name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceiveBusinessInfo> {
            // Reads in the exact order writeToParcel writes: two strings, then two doubles, then a
            // long.
            override fun createFromParcel(parcel: Parcel): ReceiveBusinessInfo =
                ReceiveBusinessInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readLong()
                )

            override fun newArray(size: Int): Array<ReceiveBusinessInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(shop_name)
        out.writeDouble(lng)
        out.writeDouble(lat)
        out.writeLong(install_time)
    }
}
