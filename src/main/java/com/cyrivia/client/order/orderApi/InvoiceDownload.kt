/*
 * Carries a download URL together with the invoices behind it, filled by Gson and passed between
 * Android components as a Parcelable. The parcel layout is the url string, then an int count, then
 * each InvoiceDetails in its own field order. createFromParcel reads exactly that sequence, so the
 * writer and reader must stay in step.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import account.ParcelListUtil
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceDownload(
    @SerializedName("url")
    var url: String = "",
    @SerializedName("list")
    var invoiceList: MutableList<InvoiceDetails> = mutableListOf()
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // The count tells the reader how many nested items follow; for an empty list it is 0, and
        // the read loop below runs no times.
        out.writeInt(invoiceList.size)
        invoiceList.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @Suppress("UNUSED")
        private class InvoiceDownloadCreator : Parcelable.Creator<InvoiceDownload> {
            override fun createFromParcel(source: Parcel) = InvoiceDownload(
                url = source.readString()!!,
                invoiceList = source.readInt().let { count ->
                    ArrayList<InvoiceDetails>(count).apply {
                        var i = 0
                        // each call reads one item into the list and returns the advanced index
                        while (i != count) {
                            i = ParcelListUtil.readIntoList(InvoiceDetails.CREATOR, source, this, i, 1)
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<InvoiceDownload>(size)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceDownload> = InvoiceDownloadCreator()
    }
}
