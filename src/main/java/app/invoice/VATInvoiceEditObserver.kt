/*
 * Handles the result of submitting an invoice edit. Errors are logged and shown through
 * ApiManager. On success the edit screen is replaced by the status screen for the submitted
 * invoiceInfo.
 */
package app.invoice

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.invoice.InvoiceInfo
import com.cyrivia.client.invoice.VATInvoiceEditActivity
import com.cyrivia.client.invoice.VATInvoiceStatusActivity

internal class VATInvoiceEditObserver(activity: VATInvoiceEditActivity, val invoiceInfo: InvoiceInfo) : LoadingObserver<BaseResponse>(activity, true) {
    private val activity = activity

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        // Status 0 is passed as a constant; the BaseResponse carries no invoice data to use
        // instead.
        activity.startActivity(VATInvoiceStatusActivity.createIntent(activity, 0, invoiceInfo))
        activity.finish()
    }
}
