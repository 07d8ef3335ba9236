/*
 * When invoked as a click action, refreshes the shown order by passing it to
 * ServiceOrderDetailsActivity.reloadOrder with the details screen.
 */
package app.order.view

import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class RefreshOrderAction(val activity: ServiceOrderDetailsActivity, val info: IServiceOrderInfo) : (() -> Unit) {
	override fun invoke() {
		ServiceOrderDetailsActivity.reloadOrder(activity, info)
	}
}
