/*
 * Shows the withdrawal screen for the signed-in profile and handles the withdraw flow. onCreate
 * stops early without a profile; otherwise it wires the toolbar and button and requests the
 * withdrawal info, which WithdrawInfoCallback receives with this activity. Each button tap builds
 * a password popup, attaches PasswordSubmitListener to its password view and posts
 * ActivityPushTask to that view.
 */
package com.cyrivia.client.wallet

import android.os.Bundle
import android.widget.TextView
import app.handler.ActivityPushTask
import app.wallet.PasswordPopup
import app.wallet.PasswordSubmitListener
import app.wallet.WithdrawInfoCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * Withdraws the withdrawable income: shows the amount, the balance and the server's notice
 * (WithdrawInfoCallback); the withdraw button asks for the 6-digit payment password in a popup,
 * whose completion sends the request (PasswordSubmitListener).
 */
class WithdrawActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    /** The signed-in profile: incomeReady and balance are shown. */
    lateinit var viewModel: AccountProfile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a profile the screen finishes and onCreate returns before setContentView, so no
        // views are wired and no request is sent.
        viewModel = AccountManager.profile ?: run {
            finish()
            return
        }
        setContentView(R.layout.activity_withdraw)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_withdraw).setOnClickListener {
            // A new popup on each tap; nothing here keeps a reference to the earlier one.
            val popup = PasswordPopup(this)
            popup.showPopup()
            popup.passwordView.setOnPasswordChangedListener(PasswordSubmitListener(popup.passwordView, this, popup))
            // The keyboard comes up once the popup's password view is laid out.
            popup.passwordView.post(ActivityPushTask(popup.passwordView, this))
        }
        PayQueryApi.api.withdrawInformation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(WithdrawInfoCallback(this))
    }
}
