/*
 * A screen with no data of its own. The toolbar closes it, and the single link starts WebActivity
 * with the subAccount address taken from AppSession.
 */
package com.cyrivia.client.wallet.recharge

import android.os.Bundle
import android.widget.TextView
import app.system.AppSession
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.web.WebActivity
import com.cyrivia.client.widget.Toolbar

/**
 * For users without their own transfer account: the offline transfer is not open yet; the link
 * shows how to open it (systemInfo.subAccount).
 */
class OpenOfflineTransferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_offline_transfer)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_open_offline_transfer).setOnClickListener {
            // The address is read at each click, not at creation, so system info loaded later is
            // still used. The web screen starts even when that info is absent.
            startActivity(WebActivity.createIntent(this, AppSession.systemInfo?.subAccount ?: ""))
        }
    }
}
