/*
 * Handles the result of saving a VAT invoice from VATInvoiceEditActivity. On error it runs the
 * base handling, prints the stack trace and shows the error through ApiManager. On success it
 * dismisses the loading dialog later, opens VATInvoiceStatusActivity for the saved info with
 * argument 0, and finishes the edit activity.
 */
package app.invoice

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.invoice.InvoiceInfo
import com.cyrivia.client.invoice.VATInvoiceEditActivity
import com.cyrivia.client.invoice.VATInvoiceStatusActivity

class InvoiceSaveObserver(private val activity: VATInvoiceEditActivity, private val info: InvoiceInfo) : LoadingObserver<BaseResponse>(activity,true) {
    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        throwable.printStackTrace()
        ApiManager.showError(throwable)
    }

    /**
     * The base onSuccess is not called here, so the loading dialog is closed by this method alone.
     */
    override fun onSuccess(value: BaseResponse) {
        loadingDialog?.dismissLater()
        activity.startActivity(VATInvoiceStatusActivity.createIntent(activity,0,info))
        activity.finish()
    }
}
