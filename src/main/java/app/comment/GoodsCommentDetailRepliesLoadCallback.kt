/*
 * Appends the first batch of replies to the detail screen's list, after the comment item, and
 * tells the adapter only about the new range.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentReplyList

class GoodsCommentDetailRepliesLoadCallback(
    val activity: GoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentReplyList>(activity, false) {

    override fun onSuccess(data: NGoodsCommentReplyList) {
        loadingDialog?.dismissLater()

        val replies = data.commentReplyList.map { GoodsCommentDetailActivity.ListItem.ReplyItem(it) }
        // The size before addAll is where the new range starts; with only the comment item present
        // (size 1) and 10 replies, this gives notifyItemRangeInserted(1, 10).
        val i = activity.adapter.items.size
        activity.adapter.items.addAll(replies)
        activity.adapter.notifyItemRangeInserted(i, replies.size)
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
    }
}
