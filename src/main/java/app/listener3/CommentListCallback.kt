/*
 * Receives one page of comments for the feed detail screen and appends it to the activity's list
 * adapter. Each top-level comment becomes an item followed by items for its replies, so replies
 * sit right after their parent. It then ends the load-more state of the refresh layout and
 * advances the presenter's page position.
 */
package app.listener3

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.surf.FeedDetailActivity
import com.cyrivia.client.surf.NFeedCommentList
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CommentListCallback(val activity: FeedDetailActivity) : LoadingObserver<NFeedCommentList>(activity, false){
    override fun onError(e: Throwable) {
        super.onError(e)
        // On failure the load-more spinner is stopped, and presenter.position stays unchanged.
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: NFeedCommentList) {
        loadingDialog?.dismissLater()
        val data = ArrayList<FeedItem>()
        t.commentList.forEach {
            // item type 4: top-level comment
            val item = FeedItem(4)
            item.comment=it
            data.add(item)
            it.replyComment.forEach { reply ->
                // item type 5: reply to a comment
                val item2 = FeedItem(5)
                item2.comment=reply
                data.add(item2)
            }
        }
        // With 12 items already shown and a page of 3 comments with 2 replies each, data holds 9
        // items and rows 12 to 20 are announced as inserted.
        val pastCount = activity.adapter.items.size
        activity.adapter.items.addAll(data)
        activity.adapter.notifyItemRangeInserted(pastCount, data.size)
        // Fewer than 10 top-level comments counts as the last page, and replies are not counted: 4
        // comments with 20 replies still ends paging.
        if (t.commentList.size < 10){
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
        }else{
            activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
        }
        activity.presenter.position++
    }
}
