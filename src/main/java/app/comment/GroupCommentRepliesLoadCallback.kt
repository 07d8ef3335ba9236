/*
 * Appends the first replies to the group goods comment detail list, wrapping each in a ReplyItem
 * and notifying the adapter only about the added range.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentReplyList

class GroupCommentRepliesLoadCallback(
    val activity: GroupGoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentReplyList>(activity, false) {

    override fun onSuccess(data: NGoodsCommentReplyList) {
        loadingDialog?.dismissLater()

        val replies = data.commentReplyList.map { GroupGoodsCommentDetailActivity.DetailItem.ReplyItem(it) }
        // The start index is the size before adding: with 2 entries and 5 replies, the adapter
        // hears of positions 2 to 6.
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
