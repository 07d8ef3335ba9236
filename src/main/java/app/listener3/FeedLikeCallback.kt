/*
 * After a like toggle succeeds, flips the like state of the feed at the given adapter position and
 * moves its count by one, then refreshes that row with a payload.
 */
package app.listener3

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse

class FeedLikeCallback(val fragment: FeedListFragment, val position: Int, context: Context) : LoadingObserver<BaseResponse>(context, false){
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        val item = fragment.adapter.feeds.get(position)
        // A liked item with 5 likes becomes unliked with 4; an unliked one with 5 becomes liked
        // with 6.
        if (item.isLike){
            item.likeCount--
        }else{
            item.likeCount++
        }
        item.isLike = !item.isLike
        fragment.adapter.notifyItemChanged(position, "payload")
    }
}
