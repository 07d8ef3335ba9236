/*
 * Explains why the account cannot be cancelled. onCreate shows the reason list from the "logOff"
 * extra, one title-and-description block per entry. When the extra is missing or its list is
 * empty, it falls back to the server's general notice.
 */
package com.cyrivia.client.settings

import android.os.Bundle
import android.widget.TextView
import app.address.AddressClickListener
import app.system.AppSession
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.LogOff
import com.cyrivia.client.widget.Toolbar

/**
 * Shown when the account cannot be cancelled yet: the reasons the cancellation request returned
 * (extra "logOff"), or else the server's log-off notice (SystemInfo.userLogoffInfo).
 */
class UnableCancellationAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unable_cancellation_account)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))
        // The reasons the server gave (CancellationCallback passes them), else the general notice.
        val logOff = intent.getParcelableExtra<LogOff>("logOff")
        findViewById<TextView>(R.id.tv_content).text = if (logOff != null && logOff.info.isNotEmpty()) {
            // Each entry becomes its title and description on two lines, with a blank line between
            // entries. For example, entries (A, B) and (C, D) give "A\nB\n\nC\nD".
            logOff.info.joinToString("\n\n") { "${it.title}\n${it.desc}" }
        } else {
            AppSession.systemInfo?.userLogoffInfo ?: ""
        }
    }
}
