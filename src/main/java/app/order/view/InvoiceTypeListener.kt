/*
 * Stores the submitted invoice type on the activity and shows its label in tv_invoice. The
 * InvoiceInfo argument is not used.
 */
package app.order.view

import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.invoice.InvoiceInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import app.invoice.OnInvoiceSubmitListener

class InvoiceTypeListener(private val orderActivity: ServiceOrderDetailsActivity) : OnInvoiceSubmitListener {
    override fun onSubmit(invoiceType: Int, info: InvoiceInfo) {
        orderActivity.invoiceType = invoiceType
        // 1 is a personal invoice and 2 a company invoice. Any other value, including 0, shows the
        // VAT special invoice label.
        orderActivity.findViewById<TextView>(R.id.tv_invoice).text = when (invoiceType) {
            1 -> "个人发票"
            2 -> "企业发票"
            else -> "增值税专用发票"
        }
    }
}
