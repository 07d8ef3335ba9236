/*
 * Builds the detail and reply requests for one goodsId, each subscribing on the IO scheduler and
 * delivering on the Android main thread so callbacks can touch views. The page field is the reply
 * page last loaded, and callers must raise it themselves after a next-page success.
 */
package app.comment

import app.handler.MenuItemClickListener
import app.network.ApiManager
import com.cyrivia.client.comment.NGoodsCommentDetail
import com.cyrivia.client.comment.NGoodsCommentReply
import com.cyrivia.client.comment.NGoodsCommentReplyList
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

class GoodsCommentPresenter(val goodsId: Long) {

    //评价回复列表页码
    var page = 1

    // 获取评价详情（包括评价一级内容）
    fun loadDetail(): Single<NGoodsCommentDetail> {
        return ApiManager.commentApi.getGoodsCommentDetail(goodsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    //获取商品评论回复列表
    fun loadReplies(): Single<NGoodsCommentReplyList> {
        return ApiManager.commentApi.getGoodsCommentReplies(
            id = goodsId,
            page = page,
            limit = 10
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 请求下一页，页码由调用方在成功后更新
    fun loadNextReplies(): Single<NGoodsCommentReplyList> {
        // With page at 3, loadReplies requests page 3 and this requests page 4, both with a limit
        // of 10.
        return ApiManager.commentApi.getGoodsCommentReplies(
            id = goodsId,
            page = page + 1,
            limit = 10
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //做出回复
    fun postReply(content: String): Single<NGoodsCommentReply> {
        // On a successful post, the result goes to a MenuItemClickListener built with this
        // presenter before the subscriber receives it.
        return ApiManager.commentApi.postGoodsCommentReply(goodsId, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(MenuItemClickListener(this))
    }
}
