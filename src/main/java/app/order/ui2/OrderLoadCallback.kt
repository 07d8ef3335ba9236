/*
 * Acts as an RxJava Consumer on an order event stream. A true value makes the details screen
 * reload and false is ignored; source is stored but not read here.
 */
package app.order.ui2

import com.cyrivia.client.order.orderDetails.OrderDetailsActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Reloads the order details when an order event says true. source tells the event streams
 * apart: 0 order updates, 1 payments.
 */
class OrderLoadCallback(val activity: OrderDetailsActivity, val source: Int) : Consumer<Boolean> {
    override fun accept(changed: Boolean) {
        if (changed) {
            activity.loadOrderDetails()
        }
    }
}
