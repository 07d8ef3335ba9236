package com.cyrivia.client.groupbuy

import android.app.Activity
import android.content.Intent
import app.recharge.PopupDismissCallback
import com.cyrivia.client.order.MyOrderActivity

/**
 * After the offline-payment popup of a new group order closes, the order waits for the transfer:
 * the user is taken to the order list and the confirm screen ([activity]) closes.
 */
class OfflinePayDismissListener(val activity: Activity) : PopupDismissCallback {
    override fun onDismiss() {
        val intent = Intent(activity, MyOrderActivity::class.java)
        intent.putExtra("type", "")
        activity.startActivity(intent)
        activity.finish()
    }
}
