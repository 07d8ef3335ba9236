/*
 * Shows one bill's details. It reads the bill id from the launching intent and refuses to go on
 * without one; otherwise it asks the server for that bill. The request runs on the IO scheduler,
 * and the answer arrives on the main thread. There BillDetailsCallback receives it along with this
 * activity, whose public binding gives it the views.
 */
package com.cyrivia.client.wallet.recharge

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recharge.BillDetailsCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/** Views of layout activity_bill_details. */
class BillDetailsBinding(val root: View) {
    /**
     * Every lookup runs once, when the binding is built, so the layout must already be set. The
     * fields are non-null, so a missing id fails at construction rather than later.
     */
    val btnBack: View = root.findViewById(R.id.btn_back)
    val ivIcon: ImageView = root.findViewById(R.id.iv_icon)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val tvAmount: TextView = root.findViewById(R.id.tv_amount)
    val tvFreeze: TextView = root.findViewById(R.id.tv_freeze)
    val tvDetailTitle: TextView = root.findViewById(R.id.tv_detail_title)
    val tvType: TextView = root.findViewById(R.id.tv_type)
    val tvStatus: TextView = root.findViewById(R.id.tv_status)
    val tvPayWay: TextView = root.findViewById(R.id.tv_pay_way)
    val tvCreateTime: TextView = root.findViewById(R.id.tv_create_time)
    val tvTransId: TextView = root.findViewById(R.id.tv_trans_id)
    val tvTransactionId: TextView = root.findViewById(R.id.tv_transaction_id)
    val tvBalance: TextView = root.findViewById(R.id.tv_balance)
    val tvDesc: TextView = root.findViewById(R.id.tv_desc)
}

/**
 * One bill of the wallet (extra "id"): amount, kind, state, payment way, times, ids and the
 * balance after it; BillDetailsCallback fills it.
 */
class BillDetailsActivity : BaseActivity() {

    lateinit var binding: BillDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_details)
        // Built only after setContentView, because the binding looks up all of its views when it
        // is constructed.
        binding = BillDetailsBinding(findViewById(R.id.bill_details_root))
        val id = intent.getStringExtra("id")
        // A null, empty or whitespace-only id counts as missing. It shows a toast and closes the
        // screen, and the return stops the request from being sent.
        if (id.isNullOrBlank()) {
            ToastUtils.show(this, "缺少必要参数")
            finish()
            return
        }
        PayQueryApi.api.billDetails(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(BillDetailsCallback(this))
    }
}
