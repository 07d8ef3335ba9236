/*
 * Routes to the main page with its tab set to "main", using ARouter's green channel to skip route
 * interceptors.
 */
package app.order.view

import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class NavigateMainAction(val activity: ServiceOrderDetailsActivity) : (() -> Unit) {
	override fun invoke() {
		ARouter.getInstance()
			.build("/app/main")
			.withString("tab", "main")
			.greenChannel()
			.navigation(activity)
	}
}
