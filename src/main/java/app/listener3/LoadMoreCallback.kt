/*
 * Appends the next page of feeds to the fragment's adapter and updates the SmartRefreshLayout
 * load-more state. On success or failure it finishes the load-more animation and reads page and
 * pageSize from the fragment.
 */
package app.listener3

import android.content.Context
import com.cyrivia.client.R
import com.cyrivia.client.surf.NFeedList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.network.ApiManager
import app.network.LoadingObserver

class LoadMoreCallback(val fragment: FeedListFragment, context: Context) :
    LoadingObserver<NFeedList>(context, false) {

    override fun onSuccess(result: NFeedList) {
        val nFeedList = result as NFeedList
        if (loadingDialog != null) {
            loadingDialog!!.dismissLater()
        }
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()

        // Empty pages leave the list and page unchanged; any page smaller than pageSize also marks
        // the end.
        if (nFeedList.feeds.size > 0) {
            fragment.adapter.feeds.addAll(nFeedList.feeds)
            fragment.adapter.notifyDataSetChanged()
            ++fragment.page
        }

        if (nFeedList.feeds.size < fragment.pageSize) {
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                ?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        ApiManager.showError(e)
        e.printStackTrace()
    }
}
