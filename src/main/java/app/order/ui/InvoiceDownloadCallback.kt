/*
 * Receives the invoice list for DownLoadElectronicInvoiceActivity. Errors are logged and shown. On
 * success a new layout manager and an InvoiceAdapter built from t.data.invoiceList are put on a
 * binding view cast to RecyclerView.
 */
package app.order.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.DownLoadElectronicInvoiceActivity
import com.cyrivia.client.order.orderApi.NInvoiceDownload

class InvoiceDownloadCallback(val activity: DownLoadElectronicInvoiceActivity) :
    LoadingObserver<NInvoiceDownload>(activity,true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: NInvoiceDownload) {
        loadingDialog?.dismissLater()

        (activity.binding.c as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // InvoiceAdapter is an inner class of the activity, so it is created through the activity
        // instance. Each success replaces the adapter instead of updating the old one.
        val mAdapter = activity.InvoiceAdapter(t.data.invoiceList)

        (activity.binding.c as RecyclerView).adapter = mAdapter
    }
}
