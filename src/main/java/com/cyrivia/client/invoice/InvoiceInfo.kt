/*
 * Invoice details that Gson fills from JSON and that can be passed between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor must handle the fields in the same order,
 * or values land in the wrong properties.
 */
package com.cyrivia.client.invoice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class InvoiceInfo() : Parcelable {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("mobile")
    var mobile: String = ""

    @SerializedName("bank")
    var bank: String = ""

    @SerializedName("bank_code")
    var bankCode: String = ""

    /**
     * Defaults to 0 when the JSON has no id.
     */
    @SerializedName("id")
    var id: Long = 0

    /**
     * Reads id, then the seven strings, in exactly writeToParcel's order; any string that reads
     * back as null throws at !!.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()!!
        code = parcel.readString()!!
        email = parcel.readString()!!
        address = parcel.readString()!!
        mobile = parcel.readString()!!
        bank = parcel.readString()!!
        bankCode = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeString(mobile)
        parcel.writeString(bank)
        parcel.writeString(bankCode)
    }

    /**
     * No special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceInfo> = object : Parcelable.Creator<InvoiceInfo> {
            override fun createFromParcel(parcel: Parcel): InvoiceInfo {
                return InvoiceInfo(parcel)
            }

            override fun newArray(size: Int): Array<InvoiceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
