package com.cyrivia.client.invoice

import android.os.Bundle
import app.invoice.VATInvoiceEntryObserver
import app.network.ApiManager
import com.cyrivia.base.BaseActivity
import mivara.bindToLifecycleMaybe
import rx.Schedulers
import rxandroid.AndroidSchedulers

class VATInvoiceEntryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Argument 3 matches InvoiceStatus.TYPE_VAT. The request runs on the io scheduler and
        // delivers results on the main thread, bound to this activity's lifecycle.
        ApiManager.invoiceService().invoiceInfo(3)
                .subscribeOn(Schedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycleMaybe(this)
                .subscribe(VATInvoiceEntryObserver(this))
    }
}
