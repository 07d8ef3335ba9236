/*
 * Lists the electronic invoice files of one order and opens a file when its row is tapped.
 * onCreate inflates the layout itself and wraps it in InvoiceDownloadBinding. It then requests the
 * invoices for the "transId" extra and passes the result to InvoiceDownloadCallback. The adapter
 * and holder are inner classes, so each row's listener is built from both the activity and that
 * row's InvoiceDetails.
 */
package com.cyrivia.client.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.listener.ClickActionListener
import app.order.ui.InvoiceDownloadCallback
import app.ui.InflatingBindableViewHolder
import app.viewbinding.InvoiceDownloadBinding
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.InvoiceDetails
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * The electronic invoices of an order (extra "transId", the order id): one row per invoice file;
 * a row opens the file in a browser.
 */
class DownLoadElectronicInvoiceActivity : BaseActivity() {

    lateinit var binding: InvoiceDownloadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the cast holds only while the layout's root view is a
        // LinearLayout.
        val root = LayoutInflater.from(this).inflate(R.layout.activity_download_invoice, null) as LinearLayout
        binding = InvoiceDownloadBinding(root, root.findViewById(R.id.recycler_view), root.findViewById<Toolbar>(R.id.toolbar))
        setContentView(binding.b)
        binding.d.setNavigationOnClickListener(AddressClickListener(this))
        // A missing extra becomes an empty id, and that id is still requested.
        val id = intent.getStringExtra("transId") ?: ""
        // The request runs on the IO scheduler and the callback runs on the main thread, so the
        // callback may touch views; the subscription is bound to this activity's lifecycle.
        OrderApiHelper.orderApi.invoiceDownload(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(InvoiceDownloadCallback(this))
    }

    inner class InvoiceAdapter(private val invoices: List<InvoiceDetails>) : RecyclerView.Adapter<InvoiceViewHolder>() {
        override fun getItemCount(): Int = invoices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InvoiceViewHolder(parent)

        override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
            holder.bind(invoices[position], position)
        }
    }

    inner class InvoiceViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<InvoiceDetails>(parent, R.layout.item_invoice_download) {
        /**
         * Both are set on every bind because a recycled holder shows another invoice, and the
         * listener must capture the current item.
         */
        override fun bind(item: InvoiceDetails, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.fileName
            itemView.setOnClickListener(ClickActionListener(this@DownLoadElectronicInvoiceActivity, item))
        }
    }
}
