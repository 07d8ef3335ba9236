package com.cyrivia.client.invoice

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NInvoiceInfo : BaseResponse() {
    /**
     * Stays null when the response has no "data" object.
     */
    @JsonField("data")
    var invoiceStatus: InvoiceStatus? = null
}
