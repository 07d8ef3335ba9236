/*
 * Wraps ServiceOrderDetailsActivity.refreshOrder for the stored activity and order as a
 * no-argument callback.
 */
package app.order.view

import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class ServiceOrderRefreshAction(private val activity: ServiceOrderDetailsActivity, private val info: IServiceOrderInfo) : () -> Unit {
    override fun invoke() {
        ServiceOrderDetailsActivity.refreshOrder(activity, info)
    }
}
