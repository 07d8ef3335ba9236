/*
 * Declares the Retrofit endpoints for getting, adding, updating and deleting invoices, each
 * returning an RxJava Single; add and update post the invoice type plus a form-encoded map of
 * field names to values.
 */
package app.invoice

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.invoice.NInvoiceInfo
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface InvoiceApi {
    @GET("/service/v8/invoice")
    fun getInvoice(@Query("type") type: Int): Single<NInvoiceInfo>

    @FormUrlEncoded
    @POST("/service/v8/invoiceUpdate")
    fun updateInvoice(@Field("type") type: Int, @FieldMap fields: Map<String, String>): Single<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v8/invoiceAdd")
    fun addInvoice(@Field("type") type: Int, @FieldMap fields: Map<String, String>): Single<BaseResponse>

    @HTTP(method = "DELETE", path = "/service/v8/invoiceDel", hasBody = true)
    fun deleteInvoice(@Body request: InvoiceDeleteRequest): Single<BaseResponse>
}
