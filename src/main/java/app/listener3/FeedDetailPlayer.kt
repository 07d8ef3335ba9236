/*
 * Sets up the feed detail screen's video player, along with the author and like bar around it,
 * entirely in the constructor, using the feed held in the shared FeedDetailViewModel. The
 * controller is assembled from its components and attached to the video view before the proxied
 * URL is set and playback starts. Construction also logs a view event to analytics. LikeCallback
 * later reads rootView and viewModel from this object to update the like count and button.
 */
package app.listener3

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.video.VideoProxyHelper
import com.bumptech.glide.Glide
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videoplayer.player.VideoView
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.widget.RatioFrameLayout
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.surf.FeedDetailActivity
import com.umeng.analytics.MobclickAgent
import app.cart.RequestFactory
import app.listener2.BackClickListener
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import app.videocomponent.LoadingView
import com.dueeeke.videocontroller.component.TitleView

class FeedDetailPlayer(val activity: FeedDetailActivity) {
    /**
     * Looked up once from the activity, and every later view lookup goes through it. The !! fails
     * here if the layout has no R.id.root_view.
     */
    val rootView = activity.findViewById<View>(R.id.root_view)!!
    /**
     * This is the same ViewModel instance the adapter gets. feed is lateinit, so it must be set
     * before this object is constructed.
     */
    val viewModel = ViewModelProvider(activity)[FeedDetailViewModel::class.java]
    val videoController: StandardVideoController
    val titleView: TitleView
    val prepareView: PrepareView

    init {
        // Components are added before the controller is handed to the video view. titleView and
        // prepareView are kept so the title and cover can be filled in below.
        videoController = StandardVideoController(activity)
        videoController.addControlComponent(CompleteView(activity))
        videoController.addControlComponent(ErrorView(activity))
        titleView = TitleView(activity)
        videoController.addControlComponent(titleView)
        videoController.addControlComponent(GestureView(activity))
        videoController.addControlComponent(LoadingView(activity))
        prepareView = PrepareView(activity)
        videoController.addControlComponent(prepareView)
        videoController.setEnableOrientation(true)

        // The ratio is width over height; for example, 720 by 1280 gives 0.5625. A zero height
        // skips the division and leaves the container's current ratio.
        if (viewModel.feed.height > 0) {
            rootView.findViewById<RatioFrameLayout>(R.id.player_container)
                .setAspectRatio(viewModel.feed.width.toFloat() / viewModel.feed.height.toFloat())
        }

        rootView.findViewById<VideoView<*>>(R.id.video_view).setVideoController(videoController)

        // The feed URL is played through the address returned by VideoProxyHelper.getProxyUrl
        // rather than directly.
        rootView.findViewById<VideoView<*>>(R.id.video_view)
            .setUrl(VideoProxyHelper.getProxyUrl(viewModel.feed.url))

        titleView.setTitle(viewModel.feed.title)

        Glide.with(activity).load(viewModel.feed.coverUrl).into(prepareView.findViewById<ImageView>(R.id.thumb))

        // Playback starts as soon as the screen is built, without a tap.
        rootView.findViewById<VideoView<*>>(R.id.video_view).start()

        collectViewedVideo()

        rootView.findViewById<TextView>(R.id.feed_video_title).text = viewModel.feed.title

        Glide.with(activity).load(viewModel.feed.avatar)
            .apply(
                RequestFactory.userAvatar(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .circleCrop()
            )
            .into(rootView.findViewById<RoundedImageView>(R.id.feed_user_avatar))

        rootView.findViewById<TextView>(R.id.feed_user_name).text = viewModel.feed.nickname

        // Counts of 1000 or more show as 999+, and LikeCallback applies the same rule after a
        // like.
        rootView.findViewById<TextView>(R.id.feed_like_count).text =
            if (viewModel.feed.likeCount < 1000)
                viewModel.feed.likeCount.toString()
            else
                "999+"

        rootView.findViewById<ImageView>(R.id.feed_like_btn).isSelected = viewModel.feed.isLike

        // Tapping the like area goes to BackClickListener, which receives this player.
        rootView.findViewById<LinearLayout>(R.id.ll_like)
            .setOnClickListener(BackClickListener(this))
    }

    /**
     * Pauses playback while the screen is in the background.
     */
    fun onPause() {
        rootView.findViewById<VideoView<*>>(R.id.video_view).pause()
    }

    /**
     * Sends a surf_view event with the user id and the feed id as labeled strings. profile!!
     * throws if no account profile is loaded.
     */
    private fun collectViewedVideo(){
        val map = mutableMapOf<String, Any>()
        val profile = AccountManager.profile!!
        map["user_id"]="用户ID: ${profile.id}"
        map["new_id"]="视频ID: ${viewModel.feed.id}"
        MobclickAgent.onEventObject(
            AppGlobals.context, "surf_view", map
        )
    }
}
