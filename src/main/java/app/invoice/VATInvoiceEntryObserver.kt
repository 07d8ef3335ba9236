/*
 * Routes away from the entry screen after invoice info loads. If there is no invoice, it opens the
 * edit screen with usage 1; otherwise it opens the status screen with the returned status and
 * invoice. The entry screen finishes in both branches and also on error.
 */
package app.invoice

import android.content.Intent
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.invoice.NInvoiceInfo
import com.cyrivia.client.invoice.VATInvoiceEditActivity
import com.cyrivia.client.invoice.VATInvoiceEntryActivity
import com.cyrivia.client.invoice.VATInvoiceStatusActivity

internal class VATInvoiceEntryObserver(activity: VATInvoiceEntryActivity) : LoadingObserver<NInvoiceInfo>(activity, true) {
    private val activity = activity

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
        activity.finish()
    }

    override fun onSuccess(response: NInvoiceInfo) {
        loadingDialog?.dismissLater()

        val invoiceStatus = response.invoiceStatus
        // Covers both a null invoiceStatus and a status that has no invoiceInfo.
        if (invoiceStatus?.invoiceInfo == null) {
            val intent = Intent(activity, VATInvoiceEditActivity::class.java)
            intent.putExtra("usage", 1)
            activity.startActivity(intent)
        } else {
            val status = invoiceStatus.status
            // This branch runs only when the check above found invoiceStatus and its invoiceInfo
            // non-null.
            val invoiceInfo = invoiceStatus.invoiceInfo!!
            activity.startActivity(VATInvoiceStatusActivity.createIntent(activity, status, invoiceInfo))
        }

        activity.finish()
    }

}
