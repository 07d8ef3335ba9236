/*
 * Lists the wallet's recharge and payment records by month and lets the user pay a pending
 * recharge. loadPage asks for page [page] of [pageSize] months, and each answer goes to
 * BillRecordCallback together with this activity, which gives it the adapter and the page counter.
 * Each month row lists its entries, and tapping one opens BillDetailsActivity with that entry's
 * id. When the screen starts with a trans_id extra, a payment dialog opens at once. The channel
 * chosen there ends in pay, whose answer PlaceOrderCallback handles.
 */
package com.cyrivia.client.wallet.recharge

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recharge.BillRecordCallback
import app.recharge.PlaceOrderCallback
import android.content.Intent
import app.payment.PaymentDialog
import app.recharge.PayChannelListener
import app.ui.InflatingBindableViewHolder
import app.util.formatMoney
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.wallet.walletApi.BillRecordTime
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Views of layout activity_bill_record. */
class BillRecordBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
}

/**
 * The wallet's bill record: recharges and payments grouped by month, [pageSize] months a page,
 * more on load-more (BillRecordCallback appends them and advances [page]).
 */
class BillRecordActivity : BaseActivity() {

    lateinit var binding: BillRecordBinding
    /**
     * Created with the activity, before onCreate, so it already exists when the RecyclerView is
     * wired up. Its items list is the whole data set shown.
     */
    val adapter = BillRecordAdapter()
    /**
     * Page numbers start at 1. loadPage requests the current value and never changes it itself.
     */
    var page = 1
    val pageSize = 10

    companion object {
        /**
         * Pays the record [recordId] through [channel] ("wechat" or "alipay", as PayChannelListener
         * passes it); PlaceOrderCallback then starts the client payment.
         */
        @JvmStatic
        fun pay(activity: BillRecordActivity, recordId: String, channel: String) {
            PayQueryApi.api.rechargePay(recordId, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(activity)
                .subscribe(PlaceOrderCallback(channel, activity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_record)
        binding = BillRecordBinding(findViewById(R.id.bill_record_root))
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh is off, so load-more is the only gesture that sends another request.
        // Nothing here reloads pages already shown.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { loadPage() }
        // The first page is requested before any payment dialog opens. The request is
        // asynchronous, so both proceed together.
        loadPage()
        // Opened after a recharge order was made (extras "trans_id", "money" in fen): pay it now.
        intent.getStringExtra("trans_id")?.let { transId ->
            val dialog = PaymentDialog(this, intent.getIntExtra("money", 0))
            dialog.setListener(PayChannelListener(this, transId))
            dialog.show(false, false)
        }
    }

    fun loadPage() {
        PayQueryApi.api.billRecord(page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(BillRecordCallback(this))
    }

    inner class BillRecordAdapter : RecyclerView.Adapter<BillMonthViewHolder>() {
        val items = mutableListOf<BillRecordTime>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BillMonthViewHolder(parent)

        override fun onBindViewHolder(holder: BillMonthViewHolder, position: Int) {
            holder.bind(items[position], position)
        }
    }

    inner class BillMonthViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<BillRecordTime>(parent, R.layout.item_bill_record_h5) {

        /**
         * The header joins the month label with the month's income and expense totals, both passed
         * through formatMoney.
         */
        override fun bind(item: BillRecordTime, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_time).text =
                "${item.time}  收入 ${formatMoney(item.inc)}  支出 ${formatMoney(item.dec)}"
            val container = itemView.findViewById<LinearLayout>(R.id.ll_container)
            // Holders are reused for other months, so the old entry rows must be dropped first.
            // Without this, a recycled row would show the entries of both months.
            container.removeAllViews()
            // One formatter is made per bind, in the device locale, and shared by all entries of
            // this month.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            for (log in item.logs) {
                // Only the exact action "dec" is shown as an expense; any other value gets a plus
                // sign.
                val sign = if (log.action == "dec") "-" else "+"
                container.addView(TextView(container.context).apply {
                    // create_time is in seconds and Date takes milliseconds, so 1,700,000,000
                    // becomes 1,700,000,000,000.
                    text = "${log.title}  ${format.format(Date(log.create_time * 1000))}  $sign${formatMoney(log.money)}"
                    setPadding(0, 12, 0, 12)
                    setTextColor(0xFF333333.toInt())
                    textSize = 14f
                    setOnClickListener {
                        // BillDetailsActivity needs this id; if it is blank, that screen shows a
                        // toast and closes.
                        startActivity(Intent(this@BillRecordActivity, BillDetailsActivity::class.java).putExtra("id", log.id))
                    }
                })
            }
        }
    }
}
