/*
 * The callback InvoiceEditDialog uses to report a submitted invoice type and its info.
 */
package app.invoice

import com.cyrivia.client.invoice.InvoiceInfo

interface OnInvoiceSubmitListener {
    fun onSubmit(type: Int, info: InvoiceInfo)
}
