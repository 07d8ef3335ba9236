/*
 * Account-cancellation screen. It fills the text view with the agreement cached in
 * AppSession.systemInfo. The toolbar back arrow and the commit button both go through
 * CancellationClickListener, told apart by the second argument (0 and 1).
 */
package com.cyrivia.client.settings

import android.os.Bundle
import android.widget.TextView
import app.settings.click.CancellationClickListener
import app.system.AppSession
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Cancel (deregister) the account: shows the server's cancellation agreement; the button asks
 * for confirmation (CancellationClickListener) before the request is sent.
 */
class CancellationAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancellation_account)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(CancellationClickListener(this, 0))
        // If the system info has not loaded, the text is set to "" instead of failing.
        findViewById<TextView>(R.id.tv_content).text = AppSession.systemInfo?.unsubscribeAgreement ?: ""
        findViewById<TextView>(R.id.btn_commit).setOnClickListener(CancellationClickListener(this, 1))
    }
}
