/*
 * Lets the user choose a recharge amount and turns it into a recharge order. onCreate fills the
 * preset buttons from rechargeMoney and wires the submit button to a confirm dialog, whose
 * positive button leads through ActionClickListener to submitRecharge. That method checks the
 * typed yuan and posts the order in cents. It then records the returned trans_id with OrderPayment
 * and passes it, with the amount, to BillRecordActivity, which opens the payment dialog. This
 * screen then closes.
 */
package com.cyrivia.client.wallet.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.home.ItemClickListener
import app.listener3.ActionClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.widget.ConfirmDialog
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.walletApi.NRechargeMoney
import com.cyrivia.client.wallet.walletApi.NRechargeOrder
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.widget.Toolbar
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/** Views of layout activity_recharge; `d` is the amount input (in yuan). */
class RechargeBinding(val root: View) {
    @JvmField
    val d: EditText = root.findViewById(R.id.et_amount)
}

/**
 * Recharges the wallet: the amount is typed or picked from the server's presets; the submit
 * button asks for confirmation (ActionClickListener then calls [submitRecharge]), which creates
 * the recharge order and opens the bill record, where recharges are paid.
 */
class RechargeActivity : BaseActivity() {

    lateinit var binding: RechargeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        binding = RechargeBinding(findViewById(R.id.recharge_root))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_recharge).setOnClickListener {
            val dialog = ConfirmDialog(this)
            // The dialog quotes the raw text as typed. Nothing is checked until submitRecharge
            // runs, so an empty or invalid entry is rejected only after the user confirms.
            dialog.setContent("确认充值${binding.d.text}元吗？")
            dialog.setNegativeButton("取消") { dialog.dismiss() }
            dialog.setPositiveButton("确认", ActionClickListener(dialog, this))
            dialog.show()
        }
        PayQueryApi.api.rechargeMoney()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NRechargeMoney>(this, false) {
                override fun onSuccess(t: NRechargeMoney) {
                    val container = findViewById<FlexboxLayout>(R.id.fl_amounts)
                    // Cleared first so that the buttons match this answer alone.
                    container.removeAllViews()
                    for (amount in t.data) {
                        container.addView(TextView(this@RechargeActivity).apply {
                            text = "${amount}元"
                            setPadding(32, 16, 32, 16)
                            // Each button hands its own amount, together with the activity, to
                            // ItemClickListener.
                            setOnClickListener(ItemClickListener(this@RechargeActivity, amount))
                        })
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                }
            })
    }

    /** Creates the recharge order for the typed amount (yuan, sent as cents). */
    fun submitRecharge() {
        // Only whole yuan parse. "50" gives 50, while "12.5", an empty field or letters give null.
        val yuan = binding.d.text.toString().toIntOrNull()
        // Null, zero and negative amounts all stop here with a toast, and nothing is sent.
        if (yuan == null || yuan <= 0) {
            ToastUtils.show(this, "请输入充值金额")
            return
        }
        // Sent in cents, so 50 yuan goes out as 5000.
        PayQueryApi.api.recharge(yuan * 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NRechargeOrder>(this, true) {
                override fun onSuccess(t: NRechargeOrder) {
                    loadingDialog?.dismissLater()
                    // The trans_id is recorded in OrderPayment before BillRecordActivity starts.
                    OrderPayment.setTransId(t.data.trans_id)
                    // BillRecordActivity reads trans_id and money to open its payment dialog;
                    // money is the same cent value that was sent to the server.
                    startActivity(
                        Intent(this@RechargeActivity, BillRecordActivity::class.java)
                            .putExtra("trans_id", t.data.trans_id).putExtra("money", yuan * 100)
                    )
                    // Finishing here means going back from the bill record skips this screen.
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }
}
