/*
 * Reacts to a dismiss callback by always finishing the given GroupConfirmActivity; when
 * AccountManager has a profile, it first starts OfflineTransferActivity for a sub-account or
 * OpenOfflineTransferActivity otherwise, so the new screen is launched before the current one
 * closes.
 */
package com.cyrivia.client.groupbuy

import android.content.Intent
import app.recharge.PopupDismissCallback
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.wallet.recharge.OfflineTransferActivity
import com.cyrivia.client.wallet.recharge.OpenOfflineTransferActivity

class GroupConfirmDismissListener(val activity: GroupConfirmActivity) : PopupDismissCallback {
    override fun onDismiss() {
        val profile = AccountManager.profile
        // With no profile, no follow-up screen is opened.
        if (profile == null) {
            activity.finish()
        } else {
            if (profile.subAccount) {
                val i = Intent(activity, OfflineTransferActivity::class.java)
                activity.startActivity(i)
                activity.finish()
            } else {
                val i = Intent(activity, OpenOfflineTransferActivity::class.java)
                activity.startActivity(i)
                activity.finish()
            }
        }
    }
}
