/*
 * Response type whose "data" key holds the InvoiceStatus, left null when the key is absent.
 */
package com.cyrivia.client.invoice

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NInvoiceInfo : BaseResponse() {
    @SerializedName("data")
    var invoiceStatus: InvoiceStatus? = null
}
