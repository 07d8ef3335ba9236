/*
 * Handles each further page of replies when the SmartRefreshLayout loads more. It appends the
 * replies, advances the presenter's page counter and ends the load-more state. On failure the
 * counter is left alone and load-more is finished as unsuccessful.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentReplyList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GoodsCommentDetailRepliesPageCallback(
    val activity: GoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentReplyList>(activity, false) {

    override fun onSuccess(data: NGoodsCommentReplyList) {
        loadingDialog?.dismissLater()

        val replies = data.commentReplyList.map { GoodsCommentDetailActivity.ListItem.ReplyItem(it) }
        val i = activity.adapter.items.size
        activity.adapter.items.addAll(replies)
        activity.adapter.notifyItemRangeInserted(i, replies.size)

        // The page advances only here, on success, so a failed request does not move the counter
        // past a page that never arrived.
        activity.presenter.page++
        if (replies.size < 10) {
            // A page with fewer than 10 replies, e.g. 7, is taken as the last and turns off
            // further loading; exactly 10 keeps load-more enabled.
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        } else activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
        // Passing false finishes the load-more state as failed instead of successful.
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
    }
}
