/*
 * Handles the comment detail response by putting the comment first in the detail list. Only after
 * that does it start loading the replies, so they are appended below the comment.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentDetail
import mivara.bindToLifecycle

class GoodsCommentDetailLoadCallback(
    val activity: GoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentDetail>(activity, true) {

    override fun onSuccess(data: NGoodsCommentDetail) {
        loadingDialog?.dismissLater()

        // !! throws if the response has no goodsComment; adding it before the replies request
        // keeps it at index 0.
        activity.adapter.items.add(GoodsCommentDetailActivity.ListItem.CommentItem(data.goodsComment!!))
        activity.adapter.notifyDataSetChanged()

        // Subscribing here, inside onSuccess, means the replies request never starts when the
        // detail load fails.
        activity.presenter.loadReplies()
            .bindToLifecycle(activity)
            .subscribe(GoodsCommentDetailRepliesLoadCallback(activity))
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
    }
}
