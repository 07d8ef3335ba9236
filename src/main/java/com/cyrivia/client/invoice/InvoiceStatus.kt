/*
 * Gson model for an invoice's approval state and details; status holds one of the STATUS_ codes,
 * and the TYPE_ codes name personal, company and VAT invoices.
 */
package com.cyrivia.client.invoice

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class InvoiceStatus {
    @SerializedName("is_approved")
    var status = STATUS_ONGOING

    @SerializedName("invoice_information")
    var invoiceInfo: InvoiceInfo? = null

    companion object {
        const val STATUS_ONGOING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 2
        const val TYPE_PERSONAL = 1
        const val TYPE_COMPANY = 2
        const val TYPE_VAT = 3
    }
}
