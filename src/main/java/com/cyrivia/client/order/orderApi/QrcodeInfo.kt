/*
 * Parcelable, Gson-mapped QR code entry, a code string plus a used flag, that can be passed
 * between Android components inside an Intent or Bundle.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QrcodeInfo(@SerializedName("code")val code:String = "",
                      @SerializedName("is_use") val is_use: Boolean = false) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrcodeInfo> = object : Parcelable.Creator<QrcodeInfo> {
            override fun createFromParcel(parcel: Parcel): QrcodeInfo {
                // Reads must follow writeToParcel's order, string then int; any nonzero int gives
                // true.
                return QrcodeInfo(parcel.readString()!!,parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<QrcodeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        // The flag is stored as 1 or 0 and decoded by createFromParcel.
        out.writeInt(if(is_use) 1 else 0)
    }
}
