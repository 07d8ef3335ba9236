/*
 * Handles the comment detail response: it adds the comment as one CommentItem row, redraws the
 * list, then requests the replies and hands them to GroupCommentRepliesLoadCallback, bound to the
 * activity lifecycle.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentDetail
import mivara.bindToLifecycle

/**
 * 评论详情回调
 */
internal class CommentDetailCallback(
    private val activity: GroupGoodsCommentDetailActivity
) : LoadingObserver<NGoodsCommentDetail>(activity, true) {

    /**
     * Replies are requested only after the detail arrives, so the comment row is already in the
     * list when the reply request starts.
     */
    override fun onSuccess(result: NGoodsCommentDetail) {
        loadingDialog?.dismissLater()
        //装入商品评价详情
        activity.adapter.items.add(
            GroupGoodsCommentDetailActivity.DetailItem.CommentItem(
                result.goodsComment!!
            )
        )
        //刷新
        activity.adapter.notifyDataSetChanged()
        //获取回复
        activity.presenter.loadReplies()
            .bindToLifecycle(activity)
            .subscribe(GroupCommentRepliesLoadCallback(activity))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }
}
