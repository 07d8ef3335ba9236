/*
 * Wraps an InvoiceDownload as the data payload of a BaseResponse, both for Gson parsing and for
 * passing through Android parcels.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
data class NInvoiceDownload(
    @SerializedName("data")
    var data: InvoiceDownload = InvoiceDownload()
): BaseResponse(), Parcelable {
    override fun describeContents() = 0

    /**
     * Only the payload is written, using InvoiceDownload's own layout, and the creator rebuilds
     * from that same layout through InvoiceDownload.CREATOR. Inherited BaseResponse fields are not
     * carried across, so the rebuilt object takes them from its constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        data.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("UNUSED")
        private class NInvoiceDownloadCreator : Parcelable.Creator<NInvoiceDownload> {
            override fun createFromParcel(source: Parcel) = NInvoiceDownload(InvoiceDownload.CREATOR.createFromParcel(source))
            override fun newArray(size: Int) = arrayOfNulls<NInvoiceDownload>(size)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NInvoiceDownload> = NInvoiceDownloadCreator()
    }
}
