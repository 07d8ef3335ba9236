/*
 * Applies an invoice choice to OrderConfirmActivity: the chosen type is stored in selectedCount,
 * and the tv_invoice label is set from it.
 */
package app.order.ui

import android.widget.TextView
import app.invoice.OnInvoiceSubmitListener
import com.cyrivia.client.R
import com.cyrivia.client.invoice.InvoiceInfo
import com.cyrivia.client.order.OrderConfirmActivity

class OrderInvoiceListener(val activity: OrderConfirmActivity) :
    OnInvoiceSubmitListener {


    override fun onSubmit(type: Int, invoice: InvoiceInfo) {
        activity.selectedCount = type

        // Only 1 (personal) and 2 (company) have their own labels; every other value, including 0,
        // shows the VAT special invoice label.
        activity.findViewById<TextView>(R.id.tv_invoice).text = when (type) {
            1 -> {
                "个人发票"
            }
            2 -> {
                "企业发票"
            }
            else -> "增值税专用发票"
        }
    }
}
