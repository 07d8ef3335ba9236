/*
 * Appends one more page of comments to the list screen and ends the refresh layout's load-more
 * state. A short page marks the end of the list, and the presenter's page counter goes up on each
 * success.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.comment.NGoodsComment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class CommentListLoadMoreCallback(
    private val activity: GroupGoodsCommentActivity
) : LoadingObserver<NGoodsComment>(activity, false) {

    override fun onSuccess(result: NGoodsComment) {
        loadingDialog?.dismissLater()
        //更新页数
        activity.presenter.page++
        //是否还有更多
        if (result.comments.size < 10) {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        } else {
            activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
        //更新列表
        val originCount = activity.adapter.comments.size
        activity.adapter.comments.addAll(result.comments)
        //刷新列表
        activity.adapter.notifyItemRangeInserted(
            originCount, result.comments.size
        )
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
    }
}
