/*
 * On success it advances the presenter's page, appends the items to the adapter and ends
 * load-more; on error it ends load-more as failed.
 */
package search

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.search.NSearchResult
import com.cyrivia.client.search.SearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Receives the next page of search results: appends it and ends the load-more (no more when short of a page). */
class SearchResultCallback(private val activity: SearchActivity) :
    LoadingObserver<NSearchResult>(activity, false) {

    override fun onSuccess(t: NSearchResult) {
        loadingDialog?.dismissLater()
        val refreshLayout = activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // The page advances only after a success, so a failed load asks for the same page again.
        activity.presenter.page++
        val start = activity.adapter.results.size
        activity.adapter.results.addAll(t.data)
        activity.adapter.notifyItemRangeInserted(start, t.data.size)
        // 7 items (fewer than 10) means no more data; exactly 10 keeps load-more on, even if the
        // next page turns out empty.
        if (t.data.size < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(false)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
