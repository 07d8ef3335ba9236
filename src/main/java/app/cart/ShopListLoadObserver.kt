/*
 * Handles a full reload of the installation shop list. It ends the pull-to-refresh, keeps the
 * first row, replaces every other row with the new page of shops, and advances the page counter.
 */
package app.cart

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.cart.InstallationShopActivity
import com.cyrivia.client.shop.model.NShopList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ShopListLoadObserver(
    val activity: InstallationShopActivity
) : LoadingObserver<NShopList>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: NShopList) {
        loadingDialog?.dismissLater()
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        // Each shop becomes a ShopItem row, in server order.
        val items = t.shops.map { ShopItem(it) }
        val list = activity.adapter.items
        // keep the header item, replace the shops
        if (list.size > 0) {
            val item = list[0]
            list.clear()
            list.add(item)
        }
        list.addAll(items)
        activity.adapter.notifyDataSetChanged()
        // Advances the page even when the reply holds no shops.
        activity.page++
        if (t.shops.size < activity.pageSize) {
            // A short page ends paging. With a pageSize of 10 and 7 shops returned, load-more
            // shows no more data.
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
        }
    }
}
