/*
 * Resets the order list's paging and reloads the list when a popup closes; pageNum must be set
 * before loadOrders runs.
 */
package com.cyrivia.client.order

import app.recharge.PopupDismissCallback

/**
 * After the offline-payment popup of a listed order closes, the list reloads from the first page.
 */
class OrderDismissCallback(val activity: MyOrderActivity) : PopupDismissCallback {
    override fun onDismiss() {
        activity.pageNum = 1
        activity.loadOrders()
    }
}
