/*
 * Shows a paged, pull-to-refresh list of video feeds in which one shared VideoView is moved into
 * whichever row is playing. Pages come from feedApi: RefreshCallback replaces the list and
 * LoadMoreCallback appends to it, and both advance page after a non-empty response. startPlay and
 * releaseVideo keep playingPosition in step with the player. When playback goes idle,
 * VideoStateListener copies playingPosition into pendingPosition, so onResume or
 * setUserVisibleHint can restart that row. onActivityCreated must run before any playback method,
 * because it creates the player and sets viewCreated.
 */
package app.listener3

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseFragment
import com.cyrivia.base.widget.RatioFrameLayout
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.dueeeke.videocontroller.StandardVideoController
import com.cyrivia.client.surf.Feed
import com.cyrivia.client.surf.NFeedList
import com.cyrivia.client.widget.CountedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import app.cart.CartRepository
import app.network.ApiManager
import app.network.LoadingObserver
import app.display.DisplayUtils
import app.video.VideoProxyHelper
import app.widget.SpaceItemDecoration
import mivara.bindToLifecycle
import java.util.ArrayList
import app.event.ObserverList
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.TitleView
import com.dueeeke.videocontroller.component.VodControlView
import functions.RxFunctions

class FeedListFragment : BaseFragment() {

    lateinit var videoView: VideoView<IjkPlayer>
    lateinit var videoController: StandardVideoController
    lateinit var titleView: TitleView

    /**
     * Next 1-based page to request; the refresh path resets it to 1, and both callbacks increment
     * it only after a page that returned feeds.
     */
    var page = 1
    var pageSize = 10

    /**
     * The same instance is handed to every FeedViewHolder and is subscribed once below, so rows
     * can push Int events back to the fragment.
     */
    val loadSubject = ObserverList<Int>()
    /**
     * Adapter position of the row that holds the player, or -1 when nothing is playing.
     */
    var playingPosition = -1

    /**
     * Row to restart when the fragment becomes visible or resumes. VideoStateListener sets it from
     * playingPosition when the player reports STATE_IDLE, and -1 means there is nothing to
     * restart.
     */
    var pendingPosition = -1
    var viewCreated = false
    var visibleToUser = false

    lateinit var adapter: FeedAdapter


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A single player instance is created here and is re-parented into each row by startPlay,
        // rather than each row owning its own player.
        videoView = VideoView<IjkPlayer>(requireActivity())
        videoView.setOnStateChangeListener(VideoStateListener(this))

        videoController = StandardVideoController(requireContext())
        videoController.addControlComponent(ErrorView(requireContext()))
        videoController.addControlComponent(CompleteView(requireContext()))
        titleView = TitleView(requireContext())
        videoController.addControlComponent(titleView)
        videoController.addControlComponent(VodControlView(requireContext()))
        videoController.addControlComponent(GestureView(requireContext()))
        videoController.setEnableOrientation(false)
        videoView.setVideoController(videoController)

        // Set only after videoView and videoController exist, because setUserVisibleHint checks
        // this flag before touching the lateinit player; reading it earlier would throw
        // UninitializedPropertyAccessException.
        viewCreated = true

        view!!.findViewById<CountedImageView>(R.id.cart_btn_container).setOnClickListener(
            FeedListClickListener(
                this,
                0
            )
        )

        // Each FeedListObserver in this method receives the fragment plus its own number (0 to 3),
        // one per subscription.
        CartRepository.cartCount.observe(viewLifecycleOwner, FeedListObserver(this, 0))

        // 客服按钮点击
        view!!.findViewById<LinearLayout>(R.id.custom_service_iv).setOnClickListener(
            FeedListClickListener(
                this,
                1
            )
        )
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    // Resetting to 1 before loadFeeds makes the refresh fetch the first page,
                    // which RefreshCallback then uses to replace the whole list.
                    page = 1
                    loadFeeds()
                }

                override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    // Requests the current page, which already points past the last page loaded,
                    // and appends the result through LoadMoreCallback.
                    ApiManager.feedApi.getFeedList(page, pageSize)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .bindToLifecycle(this@FeedListFragment)
                        .subscribe(LoadMoreCallback(this@FeedListFragment, requireContext()))
                }
            })
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            SpaceItemDecoration(
                0,
                DisplayUtils.dpToPx(12f)
            )
        )
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
        )
        adapter = FeedAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        view!!.findViewById<RecyclerView>(R.id.recycler_view)
            .addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    val fl =
                        view.findViewById<RatioFrameLayout>(R.id.player_container)
                    val vv = fl.getChildAt(0)
                    // Releases the player only when the row that scrolled off actually contains
                    // it. A full-screen player is left alone, so rotating or scrolling in full
                    // screen does not stop playback.
                    if (vv != null && vv == videoView && !(vv as VideoView<*>).isFullScreen) {
                        releaseVideo()
                    }
                }

                override fun onChildViewAttachedToWindow(view: View) {}
            })

        val errorConsumer = RxFunctions.ON_ERROR_MISSING
        val emptyAction = RxFunctions.EMPTY_ACTION
        loadSubject.subscribe(FeedListObserver(this, 1), errorConsumer, emptyAction)

        // feedChanged is delivered on the main thread, while feedUpdates below has no scheduler
        // and reaches its observer on whatever thread emits. Both subscriptions end with the view
        // lifecycle.
        FeedEventBus.feedChanged.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .bindToLifecycle(viewLifecycleOwner)
            .subscribe(FeedListObserver(this, 2), errorConsumer, emptyAction)
        FeedEventBus.feedUpdates.bindToLifecycle(viewLifecycleOwner)
            .subscribe(FeedListObserver(this, 3), errorConsumer, emptyAction)
        // Loads the first page right away, with page still 1.
        loadFeeds()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feed_list_fragment, container, false)
    }

    private fun loadFeeds() {
        ApiManager.feedApi.getFeedList(page, pageSize).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(RefreshCallback(requireContext()))
    }

    inner class RefreshCallback(context: Context) : LoadingObserver<NFeedList>(context, false) {

        override fun onSuccess(result: NFeedList) {
            val feeds = result as NFeedList
            // Closes the loading dialog only if this observer created one.
            if (loadingDialog != null) {
                loadingDialog!!.dismissLater()
            }
            this@FeedListFragment.view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
            // An empty response clears the list and leaves page unchanged. With pageSize 10, a
            // response of 10 feeds sets page to 2 and keeps load-more enabled. A response of 7, or
            // of 0, falls below pageSize and marks the list as having no more data.
            if (feeds.feeds.size == 0) {
                adapter.feeds.clear()
                adapter.notifyDataSetChanged()
            } else {
                adapter.feeds.clear()
                adapter.feeds.addAll(feeds.feeds)
                adapter.notifyDataSetChanged()
                ++page
            }

            if (feeds.feeds.size < pageSize) {
                this@FeedListFragment.view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                    ?.finishLoadMoreWithNoMoreData()
            }
        }

        /**
         * Stops the refresh spinner so the layout does not stay stuck refreshing, then shows the
         * error.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            this@FeedListFragment.view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
            ApiManager.showError(e)
            e.printStackTrace()
        }
    }

    /**
     * The player is released first and full screen is left after. playingPosition is cleared last,
     * so if the player reports STATE_IDLE during release, VideoStateListener can still copy the
     * old position into pendingPosition.
     */
    fun releaseVideo() {
        videoView.release()
        if (videoView.isFullScreen) {
            videoView.stopFullScreen()
        }
        // Forces portrait again, in case the activity was left in another orientation while the
        // video was full screen.
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        playingPosition = -1
    }

    fun startPlay(position: Int) {
        // Calling startPlay again for the row that is already playing does nothing, so the video
        // is not restarted.
        if (playingPosition == position) {
            return
        }

        if (playingPosition != -1) {
            releaseVideo()
        }

        // position must be a valid index into adapter.feeds; otherwise this throws.
        val feed = adapter.feeds[position]

        videoView.setUrl(VideoProxyHelper.getProxyUrl(feed.url))
        titleView.setTitle(feed.title)

        val layoutManager = view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
        // If the row is not currently laid out, the method returns here with the URL and title
        // already set and playingPosition unchanged.
        val itemView = layoutManager!!.findViewByPosition(position) ?: return

        // The row's tag must hold its FeedViewHolder; the cast throws otherwise.
        val holder = itemView.tag as FeedViewHolder

        videoController.addControlComponent(holder.prepareView, true)
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        holder.playerContainer.addView(videoView, 0)

        // Registers the player with the library's VideoViewManager under the "list" tag before
        // starting it.
        VideoViewManager.instance().add(videoView, "list")
        videoView.start()

        playingPosition = position

        val map = mutableMapOf<String, Any>()
        // Needs a signed-in profile, because profile!! throws when it is null. The analytics event
        // "surf_view" carries the user id and the feed id.
        map["user_id"] = "用户ID: ${AccountManager.profile!!.id}"
        map["new_id"] = "视频ID: ${feed.id}"
        MobclickAgent.onEventObject(AppGlobals.context, "surf_view", map)
    }

    override fun onPause() {
        super.onPause()
        // Playback never continues while the fragment is paused.
        releaseVideo()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the remembered row only when the fragment is also marked visible to the user.
        if (!visibleToUser || pendingPosition == -1) {
            return
        }
        startPlay(pendingPosition)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        // Before onActivityCreated has built the player, only the visibility flag is stored, and
        // onResume acts on it later.
        if (!viewCreated) {
            return
        }
        if (isVisibleToUser) {
            if (pendingPosition == -1) {
                return
            }
            startPlay(pendingPosition)
        } else {
            releaseVideo()
        }
    }

    inner class FeedAdapter :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        @JvmField val feeds = ArrayList<Feed>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            // There is a single view type, and every holder shares the same actionListener and
            // loadSubject.
            return FeedViewHolder(parent, actionListener, loadSubject)
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            (holder as FeedViewHolder).bind(feeds[position], position)
        }

        override fun onBindViewHolder(
            holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            val feedViewHolder = holder as FeedViewHolder
            super.onBindViewHolder(feedViewHolder, position, payloads)
            if (payloads.isEmpty()) {
                feedViewHolder.bind(feeds[position], position)
            } else {
                // With a payload, the like button's selected state and the count text are set from
                // the feed. The count is capped: 999 shows "999" and 1000 shows "999+".
                feedViewHolder.itemView.findViewById<ImageView>(R.id.feed_like_btn).isSelected = feeds[position].isLike
                val likeCount = feeds[position].likeCount
                feedViewHolder.itemView.findViewById<TextView>(R.id.feed_like_count_tv).text =
                    if (likeCount < 1000) likeCount.toString() else "999+"
            }
        }

        override fun getItemCount(): Int {
            return feeds.size
        }

        override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        }
    }

    val actionListener = object : OnFeedActionListener {

        // Sends the like or unlike request for the feed id. The row position goes to
        // FeedLikeCallback so the result can be applied to that row.
        override fun onFeedAction(id: Long, position: Int) {

            requireContext().let {
                ApiManager.feedApi.likeOrUnlike(id).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .bindToLifecycle(this@FeedListFragment).subscribe(FeedLikeCallback(this@FeedListFragment, position, it))
            }
        }
    }
}
