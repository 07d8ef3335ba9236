/*
 * Opens the appraisal screen for an order and passes the order as the "order" extra. It then
 * finishes the details screen, so going back does not land on it.
 */
package app.order.view

import android.content.Intent
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class AppraiseOrderAction(val activity: ServiceOrderDetailsActivity, val info: IServiceOrderInfo) : (() -> Unit) {
	override fun invoke() {
		val intent = Intent(activity, ServiceOrderAppraiseActivity::class.java)
		intent.putExtra("order", info)
		activity.startActivity(intent)
		activity.finish()
	}
}
