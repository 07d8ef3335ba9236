package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity
import com.cyrivia.client.comment.NGoodsCommentDetail
import mivara.bindToLifecycleMaybe

/**
 * 评论详情回调
 */
internal class CommentDetailCallback(
    private val activity: GroupGoodsCommentDetailActivity
) : LoadingObserver(activity, true) {

    /**
     * goodsComment!! throws if the detail has no comment, so the replies are then never requested.
     */
    override fun onSuccess(result: Any) {
        result as NGoodsCommentDetail
        dismissDialog()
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
            .bindToLifecycleMaybe(activity)
            .subscribe(GroupCommentRepliesLoadCallback(activity))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.instance.showError(e)
    }
}
