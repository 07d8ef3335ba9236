/*
 * Receives one page of the service-order list, appends it to the adapter and ends the refresh and
 * load-more states. On failure it steps the page counter back and marks the load as failed.
 */
package app.order.view

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.orderApi.NServiceOrder
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class OrderListCallback(val activity: MyServiceOrderActivity) : LoadingObserver<NServiceOrder>(activity, false) {
	override fun onError(e: Throwable) {
		super.onError(e)
		// Only pages above 1 are stepped back; page 1 stays as it is.
		if (activity.page > 1) activity.page--
		(activity.binding.refreshLayout as SmartRefreshLayout).finishRefresh()
		(activity.binding.refreshLayout as SmartRefreshLayout).finishLoadMore(false)
		ApiManager.showError(e)
		e.printStackTrace()
	}

	override fun onSuccess(data: NServiceOrder) {
		loadingDialog?.dismissLater()
		(activity.binding.refreshLayout as SmartRefreshLayout).finishRefresh()

		// 更新列表数据到适配器
		val adapter = activity.adapter
		val size = adapter.items.size
		adapter.items.addAll(data.data)
		// Only the new rows are announced: with 20 items already shown and 10 arriving, positions
		// 20 to 29 are inserted.
		adapter.notifyItemRangeInserted(size, data.data.size)

		// A short page, including an empty one, ends paging; a full page leaves load-more enabled.
		if (data.data.size < activity.pageSize) {
			(activity.binding.refreshLayout as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
		} else {
			(activity.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
		}
	}
}
