/*
 * Holds one invoice's file name and download URL, which Gson fills from the filename and url keys,
 * and lets Android components pass it around as a Parcelable. writeToParcel writes fileName and
 * then url, and the creator reads them back in that same order, so the two must change together.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceDetails(
    @SerializedName("filename")
    var fileName: String = "",
    @SerializedName("url")
    var url: String = "",
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(url)
    }

    companion object {
        @Suppress("UNUSED")
        private class InvoiceDetailsCreator : Parcelable.Creator<InvoiceDetails> {
            /**
             * Both reads use !!, so a parcel whose string slot holds null throws here rather than
             * yielding an empty field.
             */
            override fun createFromParcel(source: Parcel) = InvoiceDetails(
                fileName = source.readString()!!,
                url = source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<InvoiceDetails>(size)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceDetails> = InvoiceDetailsCreator()
    }
}
