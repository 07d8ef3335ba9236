/*
 * Handles each further page of replies on the group goods comment detail screen. It appends the
 * replies, advances the presenter's page counter and ends the SmartRefreshLayout's load-more
 * state. Only success moves the counter.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentReplyList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrivia.client.R

class GroupCommentRepliesPageCallback(
    val activity: GroupGoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentReplyList>(activity, false) {

    override fun onSuccess(data: NGoodsCommentReplyList) {
        loadingDialog?.dismissLater()

        val replies = data.commentReplyList.map { GroupGoodsCommentDetailActivity.DetailItem.ReplyItem(it) }
        val i = activity.adapter.items.size
        activity.adapter.items.addAll(replies)
        activity.adapter.notifyItemRangeInserted(i, replies.size)

        // Incremented only on success; onError leaves the page unchanged.
        activity.presenter.page++
        if (replies.size < 10) {
            // A page with fewer than 10 replies is treated as the last and disables further
            // loading; a full page of 10 keeps it on.
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        } else activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
        // false finishes load-more as unsuccessful.
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
    }
}
