/*
 * Wraps deposit payment as a no-argument function by forwarding the activity and order to
 * ServiceOrderDetailsActivity.payDeposit.
 */
package app.order.view

import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class DepositPayAction(private val activity: ServiceOrderDetailsActivity, private val info: IServiceOrderInfo)
    : () -> Unit {

    override fun invoke() {
        ServiceOrderDetailsActivity.payDeposit(activity, info)
    }
}
