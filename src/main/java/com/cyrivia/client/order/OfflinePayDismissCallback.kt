/*
 * Moves the user from the order confirm screen to the order list once the offline-payment popup is
 * dismissed.
 */
package com.cyrivia.client.order

import android.content.Intent
import app.recharge.PopupDismissCallback

/**
 * After the offline-payment popup of a new order closes, the order waits for the transfer: the
 * user is taken to the order list and the confirm screen closes.
 */
class OfflinePayDismissCallback(val activity: OrderConfirmActivity) : PopupDismissCallback {
    override fun onDismiss() {
        val intent = Intent(activity, MyOrderActivity::class.java)
        intent.putExtra("type", "")
        // The list is started before finish(), so the confirm screen closes only after the next
        // screen has been requested.
        activity.startActivity(intent)
        activity.finish()
    }
}
