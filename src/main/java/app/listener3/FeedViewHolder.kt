/*
 * Binds one feed to a row of the feed list: author avatar and name, cover thumbnail, title, like
 * and comment counts, and like state. Four click targets get listeners built from this holder: the
 * cover's prepare view with the row position, the like area, the share button and the whole row.
 * The share button and the row are told apart by 0 and 1. The holder stores itself as the item
 * view's tag, so code holding only the view can reach it.
 */
package app.listener3

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cart.RequestFactory
import app.comment.CommentActionClickListener
import app.event.ObserverList
import app.home.ItemClickListener
import app.ui.InflatingBindableViewHolder
import com.bumptech.glide.Glide
import com.dueeeke.videocontroller.component.PrepareView
import com.cyrivia.base.widget.RatioFrameLayout
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.surf.Feed
import android.view.ViewGroup

class FeedViewHolder(
    group: ViewGroup, @JvmField val likeClick: OnFeedActionListener,
    val startPlayEvent: ObserverList<Int>
) : InflatingBindableViewHolder<Feed>(group, R.layout.item_feed) {
    /**
     * These views are looked up once per holder rather than on every bind.
     */
    val playerContainer = itemView.findViewById<RatioFrameLayout>(R.id.player_container)

    val prepareView = itemView.findViewById<PrepareView>(R.id.prepare_view)
    val thumb = itemView.findViewById<ImageView>(R.id.thumb)

    override fun bind(model: Feed, position: Int) {
        Glide.with(itemView).load(model.avatar)
            .apply(
                RequestFactory.userAvatar(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .circleCrop()
            )
            .into(itemView.findViewById<RoundedImageView>(R.id.user_avatar_iv))
        itemView.findViewById<TextView>(R.id.user_name_tv).text = model.nickname
        Glide.with(itemView.context).load(model.coverUrl).into(thumb)

        // The ratio is width over height; for example, 1080 by 1920 gives 0.5625. A zero height
        // skips the division and leaves the container's current ratio.
        if (model.height > 0) {
            playerContainer.setAspectRatio(model.width.toFloat() / model.height.toFloat())
        }

        prepareView.setOnClickListener(ItemClickListener(this, position))

        itemView.findViewById<TextView>(R.id.feed_title_tv).text = model.title

        itemView.findViewById<ImageView>(R.id.feed_like_btn).isSelected = model.isLike

        // Counts of 1000 or more show as 999+. For example, 1500 likes shows 999+, while 999 shows
        // 999.
        itemView.findViewById<TextView>(R.id.feed_like_count_tv).text =
            if (model.likeCount < 1000)
                model.likeCount.toString()
            else
                "999+"

        itemView.findViewById<TextView>(R.id.feed_comment_count_tv).text =
            if (model.commentCount < 1000)
                model.commentCount.toString()
            else
                "999+"

        // The like area's listener gets the row position along with the feed.
        itemView.findViewById<LinearLayout>(R.id.ll_like)
            .setOnClickListener(CommentActionClickListener(this, model, position))

        itemView.findViewById<ImageView>(R.id.feed_share_btn)
            .setOnClickListener(FeedItemClickListener(this, model, 0))

        itemView.setOnClickListener(FeedItemClickListener(this, model, 1))

        // Lets code that has only the item view get back to this holder.
        itemView.tag = this
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
