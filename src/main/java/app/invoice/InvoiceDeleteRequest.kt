/*
 * Builds a JSON request body that holds only the status screen's invoice id.
 */
package app.invoice

import app.util.JsonRequestBody
import com.cyrivia.client.invoice.VATInvoiceStatusActivity
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class InvoiceDeleteRequest(activity: VATInvoiceStatusActivity) : JsonRequestBody() {
    init {
        val jObject = JsonObject()
        // Writes JSON null for id when invoiceInfo or its id is null.
        jObject.add("id", activity.invoiceInfo?.id?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
        val requestBody = jObject.toString()
        setBody(requestBody)
    }
}
