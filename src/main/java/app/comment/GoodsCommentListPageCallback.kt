/*
 * Appends a further page of comments on the list screen when load-more succeeds. It advances the
 * presenter's page counter and closes the load-more state. On failure the counter stays and
 * load-more is finished as failed.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.NGoodsComment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrivia.client.R

class GoodsCommentListPageCallback(
    val activity: GoodsCommentActivity
) : LoadingObserver<NGoodsComment>(activity, false) {

    override fun onSuccess(data: NGoodsComment) {
        loadingDialog?.dismissLater()

        // The counter moves only on success.
        activity.presenter.page++
        if (data.comments.size < 10) {
            // Fewer than 10 comments marks the end of the list; here the refresh layout is
            // finished before the items are added.
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        } else activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // The old size is the first new position: 20 shown plus 10 new gives
        // notifyItemRangeInserted(20, 10).
        val range = activity.adapter.items.size
        activity.adapter.items.addAll(data.comments)
        activity.adapter.notifyItemRangeInserted(range, data.comments.size)
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
    }
}
