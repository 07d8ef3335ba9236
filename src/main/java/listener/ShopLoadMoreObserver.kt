/*
 * Handles one load-more request for NearbyShopActivity. On success it appends the page to the
 * adapter's shops, tells the adapter about the new rows and advances currentPage. It then ends the
 * refresh layout's load, with or without more data. On failure it marks the load failed and shows
 * the error.
 */
package listener

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.shop.NearbyShopActivity
import com.cyrivia.client.shop.model.NShopList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Appends the next page of nearby shops; a page shorter than pageSize is the last one. */
class ShopLoadMoreObserver(private val activity: NearbyShopActivity) :
    LoadingObserver<NShopList>(activity, false) {

    override fun onSuccess(t: NShopList) {
        // loadingDialog is nullable, and when it is null the safe call skips the dismissal.
        loadingDialog?.dismissLater()
        val refreshLayout = activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // start is read before addAll, so it is the index of the first new row; with 20 shops and
        // a page of 10, rows 20 to 29 are announced.
        val start = activity.adapter.shops.size
        activity.adapter.shops.addAll(t.shops)
        activity.adapter.notifyItemRangeInserted(start, t.shops.size)
        // Advanced only on success, so the counter stays the same after a failed load.
        activity.currentPage++
        if (t.shops.size < activity.pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            // A full page leaves load-more open; e.g. pageSize 10 and 10 shops returned.
            refreshLayout.finishLoadMore()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // false reports the load as failed, and the layout stops its load-more state without
        // adding anything.
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(false)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
