/*
 * Handles the reply to HomeFragment's load-more request: it ends the load-more state, marking no
 * more data when fewer than 10 shops arrive, then advances the fragment's page and appends the
 * shops. A failure only ends load-more.
 */
package app.home

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.shop.model.NShopList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// 加载下一页商家
class ShopLoadCallback(
    private val fragment: HomeFragment,
    context: Context
) : LoadingObserver<NShopList>(context,false) {

    override fun onSuccess(result: NShopList) {
        loadingDialog?.dismissLater()

        if(result.shops.size<10){
            (fragment.binding.refreshLayout as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
        }else{
            (fragment.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
        }
        // Raised only on success, so page keeps matching the last page really shown.
        fragment.page ++
        fragment.addShops(result.shops)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        (fragment.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
        ApiManager.showError(e)
        e.printStackTrace()
    }
}
