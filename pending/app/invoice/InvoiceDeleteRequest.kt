package app.invoice

import app.util.JsonRequestBody
import com.cyrivia.client.invoice.VATInvoiceStatusActivity
import k8.p_2
import k8.q_2
import k8.r_2

internal class InvoiceDeleteRequest(activity: VATInvoiceStatusActivity) : JsonRequestBody() {
    init {
        val jObject = q_2()
        // A null id is sent as the JSON null value instead of leaving the key out.
        jObject.a.put("id", activity.invoiceInfo.id?.let { r_2(it) } ?: p_2.a)
        val requestBody = jObject.toString()
        this.body = requestBody
    }
}
