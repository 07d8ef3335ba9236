/*
 * Stores the submitted invoice type on the buy-it-now activity and shows its label. Type 1 is
 * personal and 2 is company; any other value, such as 3, falls through to the VAT special invoice
 * label.
 */
package app.order.ui

import android.widget.TextView
import app.invoice.OnInvoiceSubmitListener
import com.cyrivia.client.R
import com.cyrivia.client.invoice.InvoiceInfo
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity

class InvoiceSelectListener(private val activity: BuyItNowOrderConfirmActivity): OnInvoiceSubmitListener {
    override fun onSubmit(type: Int, invoiceInfo: InvoiceInfo) {
        activity.invoiceType=type

        val s=when(type){
            1->"个人发票"
            2->"企业发票"
            else->"增值税专用发票"
        }
        activity.findViewById<TextView>(R.id.tv_invoice).text =s

    }
}
