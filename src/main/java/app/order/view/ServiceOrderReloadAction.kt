/*
 * Like ServiceOrderRefreshAction, calls ServiceOrderDetailsActivity.refreshOrder with the stored
 * activity and order when invoked.
 */
package app.order.view

import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class ServiceOrderReloadAction(private val activity: ServiceOrderDetailsActivity, private val info: IServiceOrderInfo) : () -> Unit {
    override fun invoke() {
        ServiceOrderDetailsActivity.refreshOrder(activity, info)
    }
}
