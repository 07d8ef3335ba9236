/*
 * Replaces the whole comment list with the fetched comments and redraws every row; on failure it
 * only reports the error, so the rows already shown stay.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.comment.NGoodsComment

internal class CommentListRefreshCallback(
    private val activity: GroupGoodsCommentActivity
) : LoadingObserver<NGoodsComment>(activity, true) {

    override fun onSuccess(result: NGoodsComment) {
        loadingDialog?.dismissLater()
        //刷新列表
        activity.adapter.comments.clear()
        activity.adapter.comments.addAll(result.comments)
        activity.adapter.notifyDataSetChanged()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
