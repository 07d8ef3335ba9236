/*
 * Loads one page of service orders into MyServiceOrderListActivity's adapter and ends the refresh
 * and load-more states of its refresh layout. Success appends the page; failure rolls back the
 * page counter.
 */
package app.order.view

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.order.orderApi.NServiceOrder
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity

class OrderListCallback2(private val activity: MyServiceOrderListActivity) :
    LoadingObserver<NServiceOrder>(activity, false) {
    override fun onSuccess(resp: NServiceOrder) {
        loadingDialog?.dismissLater()
        activity.binding.refreshLayout.finishRefresh()
        val commentListAdapter = activity.adapter
        val listSize = commentListAdapter.data.size
        commentListAdapter.data.addAll(resp.data)
        // Notifies only the appended range, which starts at the old size: 10 existing items plus 7
        // new ones gives positions 10 to 16.
        commentListAdapter.notifyItemRangeInserted(listSize, resp.data.size)
        // A short page ends paging: with pageSize 10, a page of 7 results marks no more data.
        if (resp.data.size < activity.pageSize) {
            activity.binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            activity.binding.refreshLayout.finishLoadMore()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Undoing the increment makes the next load ask for the same page again; page 1 is never
        // lowered.
        if (activity.page > 1) activity.page--
        activity.binding.refreshLayout.finishRefresh()
        activity.binding.refreshLayout.finishLoadMore(false)
        ApiManager.showError(e)
        e.printStackTrace()
    }

}
