/*
 * Handles a load-more page of installation shops. It ends the load-more state, appends the shops,
 * and advances the page only when any were returned.
 */
package app.cart

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.cart.InstallationShopActivity
import com.cyrivia.client.shop.model.NShopList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ShopListRefreshObserver(
    val activity: InstallationShopActivity
) : LoadingObserver<NShopList>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: NShopList) {
        loadingDialog?.dismissLater()
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        val items = t.shops.map { ShopItem(it) }
        // An empty reply leaves both the list and the page counter unchanged.
        if (t.shops.size > 0) {
            val start = activity.adapter.items.size
            activity.adapter.items.addAll(items)
            // Notifies only the appended range. With 11 rows and 10 new shops, it inserts
            // positions 11 through 20.
            activity.adapter.notifyItemRangeInserted(start, t.shops.size)
            activity.page++
        }
        if (t.shops.size < activity.pageSize) {
            // A page shorter than pageSize, including an empty one, marks that no more data is
            // left.
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
        }
    }
}
