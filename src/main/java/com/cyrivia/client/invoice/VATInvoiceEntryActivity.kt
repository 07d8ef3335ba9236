/*
 * Fetches the invoice of type 3, the same value as InvoiceStatus.TYPE_VAT, on the IO scheduler,
 * delivers the result on the main thread and hands it to VATInvoiceEntryObserver; the subscription
 * is bound to this activity's lifecycle, and no layout is set here.
 */
package com.cyrivia.client.invoice

import android.os.Bundle
import app.invoice.VATInvoiceEntryObserver
import app.network.ApiManager
import com.cyrivia.base.BaseActivity
import mivara.bindToLifecycle
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VATInvoiceEntryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiManager.invoiceApi.getInvoice(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(VATInvoiceEntryObserver(this))
    }
}
