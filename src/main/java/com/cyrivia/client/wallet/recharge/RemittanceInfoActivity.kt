/*
 * Shows where an offline transfer must go, looked up by the remittance code the route passes in.
 * The single request runs on the IO scheduler. On the main thread, onSuccess copies the bank name,
 * account name and number, the mobile and the reminder into their text views. onError reports the
 * failure, and the screen stays open showing its layout defaults.
 */
package com.cyrivia.client.wallet.recharge

import android.os.Bundle
import android.widget.TextView
import app.listener2.BackClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.wallet.walletApi.NRemittanceInfo
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * Remittance information of an offline transfer: the bank account to transfer to (bank, account
 * name, number), the contact mobile and the reminder. Opened by the scheme route
 * /wallet/remittance with the remittance "code".
 */
@Route(path = "/wallet/remittance")
class RemittanceInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remittance_info)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackClickListener(this))
        // A missing code extra is not checked; the request is sent anyway.
        PayQueryApi.api.remittanceInfo(intent.getStringExtra("code") ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NRemittanceInfo>(this, true) {
                override fun onSuccess(t: NRemittanceInfo) {
                    // The loading dialog is dismissed before the views are filled.
                    loadingDialog?.dismissLater()
                    // The bank fields sit one level deeper (account.account) than the mobile and
                    // the reminder.
                    val account = t.data.account
                    findViewById<TextView>(R.id.tv_bank_name).text = account.account.bank_name
                    findViewById<TextView>(R.id.tv_bank_open_name).text = account.account.bank_open_name
                    findViewById<TextView>(R.id.tv_bank_code).text = account.account.bank_code
                    findViewById<TextView>(R.id.tv_mobile).text = account.mobile
                    findViewById<TextView>(R.id.tv_reminder).text = account.warm_reminder
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }
}
