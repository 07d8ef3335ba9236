/*
 * Fills the comment list screen with a loaded page of comments, replacing whatever was shown
 * before.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.NGoodsComment

class GoodsCommentListLoadCallback(
    val activity: GoodsCommentActivity
) : LoadingObserver<NGoodsComment>(activity, true) {

    override fun onSuccess(data: NGoodsComment) {
        loadingDialog?.dismissLater()

        // Clearing first makes a reload show only the new data; notifyDataSetChanged then redraws
        // every position, since all may have changed.
        activity.adapter.items.clear()
        activity.adapter.items.addAll(data.comments)
        activity.adapter.notifyDataSetChanged()
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        error.printStackTrace()
        ApiManager.showError(error)
    }
}
