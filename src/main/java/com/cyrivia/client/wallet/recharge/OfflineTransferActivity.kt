/*
 * Shows the user's own account for paying by offline bank transfer, and reports the transfer once
 * it is made. onCreate wires the toolbar and the submit button to OfflineTransferClickListener,
 * each with a different code, and fetches the account. SubAccountCallback then writes the account
 * into the public binding. submitPayment sends the report. On success it dismisses the loading
 * dialog, confirms with a toast and closes; on failure the screen stays open and the error is
 * reported.
 */
package com.cyrivia.client.wallet.recharge

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import app.recharge.OfflineTransferClickListener
import app.recharge.SubAccountCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/** Views of layout activity_offline_transfer. */
class OfflineTransferBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val tvBankName: TextView = root.findViewById(R.id.tv_bank_name)
    val tvBankCode: TextView = root.findViewById(R.id.tv_bank_code)
    val tvWarmReminder: TextView = root.findViewById(R.id.tv_warm_reminder)
    val ivBankIcon: ImageView = root.findViewById(R.id.iv_bank_icon)
    val tvMobileTip: TextView = root.findViewById(R.id.tv_mobile_tip)
    val btnOpenBrowser: TextView = root.findViewById(R.id.btn_open_browser)
    val btnCopyCompany: TextView = root.findViewById(R.id.btn_copy_company)
    val btnCopyBankName: TextView = root.findViewById(R.id.btn_copy_bank_name)
    val btnCopyBankCode: TextView = root.findViewById(R.id.btn_copy_bank_code)
    val btnSubmitPayment: TextView = root.findViewById(R.id.btn_submit_payment)
}

/**
 * The user's own account for an offline bank transfer (for sub-account users, from the offline
 * choice of a payment): bank, account code and company with copy buttons, the reminder, the
 * voucher link, and "submit" once the money is sent (SubAccountCallback fills the views).
 */
class OfflineTransferActivity : BaseActivity() {
    lateinit var binding: OfflineTransferBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_transfer)
        binding = OfflineTransferBinding(findViewById(R.id.offline_transfer_root))
        // The navigation button uses the same listener class as submit, told apart only by the
        // second argument, instead of a plain finish.
        binding.toolbar.setNavigationOnClickListener(OfflineTransferClickListener(this, 0))
        binding.btnSubmitPayment.setOnClickListener(OfflineTransferClickListener(this, 2))
        PayQueryApi.api.subAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(SubAccountCallback(this))
    }

    /** Tells the server the transfer of kind [type] for [orderId] was made, then closes. */
    fun submitPayment(type: String, orderId: String) {
        // type and orderId are passed through unchanged as the form fields type and trans_id.
        PayQueryApi.api.submitOfflinePay(type, orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<BaseResponse>(this, true) {
                override fun onSuccess(t: BaseResponse) {
                    // The observer's own loading dialog is dismissed before the toast and finish.
                    loadingDialog?.dismissLater()
                    ToastUtils.show(this@OfflineTransferActivity, "提交成功")
                    // The screen closes only on success, so after an error the user can submit
                    // again.
                    finish()
                }

                override fun onError(e: Throwable) {
                    // super.onError runs first; then the trace is logged and ApiManager reports
                    // the error. The screen stays open.
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }
}
