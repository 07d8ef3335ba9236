/*
 * Settings screen. Every row hands off to SettingsClickListener with a fixed code, so these codes
 * must match the listener's branches. Views that depend on the profile are bound by a
 * MenuItemClickListener. It is fed once with the cached profile, then with every profileEvent
 * until the activity's lifecycle ends. The payment-password row's listener is rebuilt in onResume
 * from the profile at that moment.
 */
package com.cyrivia.client.settings

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.handler.MenuItemClickListener
import app.order.ui.ServiceOrderAddressCallback
import app.settings.click.SettingsClickListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.widget.Toolbar
import mivara.bindToLifecycle

/**
 * Settings, opened from the Mine tab. Each row goes through SettingsClickListener (1 withdraw
 * settings, 2 change mobile, 3 identity, 4 about, 5 cancel account, 6 check upgrade, 7 log out);
 * the payment-password row picks "set" or "change" from the profile. The identity badge and that
 * row's label follow profile updates.
 */
class SettingsActivity : BaseActivity() {

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.entry_withdraw_settings).setOnClickListener(SettingsClickListener(this, 1))
        findViewById<LinearLayout>(R.id.entry_change_mobile).setOnClickListener(SettingsClickListener(this, 2))
        findViewById<LinearLayout>(R.id.entry_auth).setOnClickListener(SettingsClickListener(this, 3))
        findViewById<LinearLayout>(R.id.entry_about_us).setOnClickListener(SettingsClickListener(this, 4))
        findViewById<LinearLayout>(R.id.entry_cancellation_account).setOnClickListener(SettingsClickListener(this, 5))
        findViewById<LinearLayout>(R.id.entry_check_upgrade).setOnClickListener(SettingsClickListener(this, 6))
        findViewById<TextView>(R.id.btn_logout).setOnClickListener(SettingsClickListener(this, 7))

        // One binder object handles both the first bind and later events, so the view state always
        // comes from the same code. With no cached profile, only events bind it.
        val profileBinder = MenuItemClickListener(this)
        AccountManager.profile?.let { profileBinder.accept(it) }
        AccountManager.profileEvent.bindToLifecycle(this).subscribe(profileBinder)
    }

    override fun onResume() {
        super.onResume()
        // The profile may have changed (password set) since the row was last bound.
        findViewById<LinearLayout>(R.id.entry_change_payment_password)
            .setOnClickListener(ServiceOrderAddressCallback(AccountManager.profile, this))
    }
}
