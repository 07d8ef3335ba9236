/*
 * Applies a finished like toggle to the detail screen. On success it moves the like count by one
 * based on the state held before the toggle. It then flips the state, updates the count text and
 * button, and sends the feed on FeedEventBus.feedChanged. On failure it shows and logs the error,
 * and the feed stays as it was.
 */
package app.listener3

import android.widget.ImageView
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.surf.FeedDetailActivity

class LikeCallback(
    val player: FeedDetailPlayer,
    activity: FeedDetailActivity
) : LoadingObserver<BaseResponse>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        // The count must change before isLike flips. For example, a liked feed with 5 likes drops
        // to 4 and then becomes unliked.
        if (player.viewModel.feed.isLike) {
            player.viewModel.feed.likeCount--
        } else {
            player.viewModel.feed.likeCount++
        }
        player.rootView.findViewById<TextView>(R.id.feed_like_count).text =
                if (player.viewModel.feed.likeCount < 1000)
                    player.viewModel.feed.likeCount.toString()
                else
                    "999+"
        player.viewModel.feed.isLike = !player.viewModel.feed.isLike
        player.rootView.findViewById<ImageView>(R.id.feed_like_btn).isSelected = player.viewModel.feed.isLike
        // Emits the same Feed object the ViewModel holds, so listeners receive the updated count
        // and state.
        FeedEventBus.feedChanged.emit(player.viewModel.feed)
    }
}
