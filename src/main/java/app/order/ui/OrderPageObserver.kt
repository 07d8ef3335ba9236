/*
 * Handles one page of order results for MyOrderActivity. On success it appends the new orders to
 * the activity's adapter, advances the page counter and ends the refresh and load-more states of
 * the SmartRefreshLayout. On failure it stops both indicators and reports the error.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.order.MyOrderActivity
import com.cyrivia.client.order.orderApi.NOrder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class OrderPageObserver(private val activity: MyOrderActivity) : LoadingObserver<NOrder>(activity, false) {
    override fun onSuccess(t: NOrder) {
        loadingDialog?.dismissLater()
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        if (t.data.size > 0) {
            // The old size is where the insert starts: with 10 orders already shown and 5 new
            // ones, items 10 to 14 are inserted without redrawing the list.
            val size = activity.adapter.orders.size
            activity.adapter.orders.addAll(t.data)
            activity.adapter.notifyItemRangeInserted(size, t.data.size)
            // The page only advances when data arrived, so an empty page asks for the same page
            // number again.
            activity.pageNum++
        }
        // A page shorter than pageSize is treated as the last one, which turns off further
        // load-more.
        if (t.data.size < activity.pageSize) {
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        // Passing false ends load-more as failed, so the user can pull to load again.
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore(false)
        ApiManager.showError(e)
        e.printStackTrace()
    }
}
