/*
 * Shows one GroupGoods item's price and a paged list of its comments. onCreate reads the
 * "groupGoods" extra, builds a GoodsPageState from it, and wires the toolbar, load-more, cart
 * button and a GoodsCommentBus subscription. It then requests the first comment page.
 * CommentAdapter keeps the comments list and hands each entry to a CommentViewHolder, which fills
 * in the avatar, name, date, stars, text, counts and a thumbnail grid. The thumbnail size is
 * worked out once per holder from the grid width and kept in imageSize for later binds.
 */
package com.cyrivia.client.comment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.address.MultiClickListener
import app.cart.RequestFactory
import app.comment.CommentActionClickListener
import app.comment.CommentListRefreshCallback
import app.comment.GoodsCommentBus
import app.comment.GoodsPageState
import app.comment.GroupGoodsCommentCallback
import app.listener.ClickActionListener
import app.network.ApiManager
import app.ui.InflatingBindableViewHolder as AbsBindViewHolder
import app.util.formatMoney
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.main.GroupGoods
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mivara.bindToLifecycle
import app.widget.ColorDividerDecoration
import com.bumptech.glide.request.RequestOptions
import app.display.DisplayUtils
import toast.ToastUtils
import functions.RxFunctions
import viewsize.SizeCallback
import viewsize.SizeOnPreDrawListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GroupGoodsCommentActivity : BaseActivity() {
    companion object { const val DEFAULT_INDEX = 0 }

    /**
     * Nullable so that onCreate can leave early when the extra is missing; groupGoods below
     * unwraps it.
     */
    var goods: GroupGoods? = null
    /** The goods from the "groupGoods" extra, set before anything can read it. */
    val groupGoods: GroupGoods get() = goods!!

    /**
     * Built in onCreate from the goods; its goods id and page feed the first comment request.
     */
    lateinit var presenter: GoodsPageState
    /**
     * Assigned in onCreate, and the same instance is attached to the RecyclerView.
     */
    lateinit var adapter: CommentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_goods_comments)

        val groupGoods = intent.getParcelableExtra<GroupGoods>("groupGoods")
        // finish() does not end onCreate, so the return keeps the rest from running with no goods
        // and leaves presenter and adapter unset.
        if (null == groupGoods) {
            ToastUtils.show(this, "商品对象不能为空")
            finish()
            return
        }
        goods = groupGoods

        presenter = GoodsPageState(groupGoods)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // Only load-more is enabled. Its handler is a GroupGoodsCommentCallback built with
            // this activity and the number 0.
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(GroupGoodsCommentCallback(this@GroupGoodsCommentActivity, 0))
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@GroupGoodsCommentActivity, RecyclerView.VERTICAL, false)
            // Tells RecyclerView that adapter changes never resize the RecyclerView itself, so it
            // can skip a full layout pass for them.
            setHasFixedSize(true)
            // Transparent divider, so items are only spaced apart by 11.67dp.
            addItemDecoration(ColorDividerDecoration(Color.TRANSPARENT, DisplayUtils.dpToPx(11.67f)))
            // this@ is needed because inside apply a bare adapter means RecyclerView.adapter. The
            // field is set first and then handed to the view.
            this@GroupGoodsCommentActivity.adapter = CommentAdapter()
            adapter = this@GroupGoodsCommentActivity.adapter
        }
        findViewById<TextView>(R.id.goods_price).text = formatMoney(groupGoods.price)
        // The struck-through original price shows only when the goods sells below oldSku.price.
        // For example, price 80 against 100 shows it, and 100 against 100 hides it.
        if (groupGoods.price >= groupGoods.oldSku.price) {
            findViewById<StrikeTextView>(R.id.goods_original_price).visibility = View.GONE
        } else {
            findViewById<StrikeTextView>(R.id.goods_original_price).apply {
                visibility = View.VISIBLE
                text = formatMoney(groupGoods.oldSku.price)
            }
        }
        findViewById<RoundedTextView>(R.id.add_to_cart).setOnClickListener(ClickActionListener(groupGoods, this))
        // Bus updates are delivered on the main thread to a GroupGoodsCommentCallback built with
        // the number 1, unlike the load-more one built with 0.
        GoodsCommentBus.updates.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(GroupGoodsCommentCallback(this, 1), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)

        // First comment request, for the goods id at presenter.page with 10 as the third argument.
        // It runs on an io thread, and its result comes back on the main thread to
        // CommentListRefreshCallback.
        bindToLifecycle(ApiManager.commentApi
                .getGoodsComments(presenter.goods.goodsId, presenter.page, 10)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this)
                .subscribe(CommentListRefreshCallback(this))
    }

    /**
     * Every row is a CommentViewHolder, and position indexes comments directly.
     */
    inner class CommentAdapter : RecyclerView.Adapter<CommentViewHolder>() {

        /**
         * getItemCount reads this list's size on each call, so the list starts empty and shows
         * nothing until it is filled.
         */
        @JvmField val comments: MutableList<GoodsComment> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): CommentViewHolder {
            return CommentViewHolder(parent)
        }

        override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
            holder.bindComment(comments[position])
        }

        override fun getItemCount(): Int {
            return comments.size
        }
    }

    inner class CommentViewHolder(parent: ViewGroup) : AbsBindViewHolder<GoodsComment>(parent, R.layout.list_item_simple_comment) {
        /**
         * Edge length of one thumbnail in px; 0 means it has not yet been measured for this
         * holder.
         */
        var imageSize: Int = 0

        /**
         * The position argument is unused; both entry points go through bindComment.
         */
        override fun bind(item: GoodsComment, i: Int) {
            bindComment(item)
        }

        fun bindComment(comment: GoodsComment) {
            // When isAnonymous is 1, the row shows the bundled user icon and a fixed nickname
            // instead of the author's avatar and name.
            if (comment.isAnonymous == 1) {
                Glide.with(itemView).load(R.drawable.user_icon)
                .apply(RequestOptions()
                        .error(R.drawable.user_icon)
                        .placeholder(R.drawable.user_icon)
                        .circleCrop())
                        .into(itemView.findViewById<RoundedImageView>(R.id.comment_user_avatar))
                itemView.findViewById<TextView>(R.id.comment_user_nickname)
                        .text = "匿名用户"
            } else {
                // The avatar is loaded circle-cropped, with the user icon shown while loading and
                // on failure.
                Glide.with(itemView).load(comment.avatar)
                .apply(RequestOptions()
                        .error(R.drawable.user_icon)
                        .placeholder(R.drawable.user_icon)
                        .circleCrop())
                        .into(itemView.findViewById<RoundedImageView>(R.id.comment_user_avatar))
                itemView.findViewById<TextView>(R.id.comment_user_nickname)
                        .text = comment.nickname
            }
            // createTime is in seconds; multiplying it by 1000 gives the milliseconds that Date
            // expects.
            itemView.findViewById<TextView>(R.id.comment_time)
                    .text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(comment.createTime * 1000))

            // The star value passes through DisplayUtils.clamp with bounds 1 and 5 before it
            // becomes the bar's float rating.
            itemView.findViewById<RatingBar>(R.id.comment_star)
                    .rating = DisplayUtils.clamp(comment.star, 1, 5).toFloat()
            itemView.findViewById<TextView>(R.id.comment_content).text = comment.content

            // Holders are reused, so thumbnails from the previous comment are removed before any
            // are added.
            itemView.findViewById<GridLayout>(R.id.comment_image_grid).removeAllViews()
            if (comment.imageList.isEmpty()) {
                itemView.findViewById<GridLayout>(R.id.comment_image_grid).visibility = View.GONE
            } else {
                itemView.findViewById<GridLayout>(R.id.comment_image_grid).visibility = View.VISIBLE
                // On the first bind with images, the size must come from the grid width, which is
                // 0 until the grid has been laid out.
                if (imageSize == 0) {
                    val grid = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
                    val callback = SizeCallback { _, width, _ ->
                        val margin = DisplayUtils.dpToPx(8.0f)
                        // Three thumbnails and two gaps fill the width. With width 1080 and a
                        // margin of 24, (1080 - 48) / 3 = 344. The result is stored so that later
                        // binds skip measuring.
                        imageSize = (width - margin * 2) / 3
                        val grid2 = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
                        loadImages(grid2, imageSize, comment.imageList)
                    }
                    // Use the grid's size right away if it is already laid out, otherwise wait for the next pre-draw
                    val width = grid.width
                    val height = grid.height
                    if (width > 0 && height > 0) {
                        callback.onSizeReady(grid, width, height)
                    } else {
                        grid.viewTreeObserver.addOnPreDrawListener(SizeOnPreDrawListener(grid, callback))
                    }
                } else {
                    // imageSize is already known from an earlier bind of this holder, so the
                    // thumbnails are added at once.
                    val grid = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
                    loadImages(grid, imageSize, comment.imageList)
                }
            }

            itemView.findViewById<TextView>(R.id.comment_thumbup_count).apply {
                // The full icon is used when comment.thumbup is true and the default icon
                // otherwise; it is set as the left drawable.
                val iconId = if (comment.thumbup) R.drawable.ic_thumb_up_full else R.drawable.ic_thumb_up_default
                setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
                text = comment.thumbupCount.toString()
            }
            itemView.findViewById<TextView>(R.id.comment_reply_count).apply {
                text = comment.replyCount.toString()
            }

            // Listeners are set on every bind so they carry the comment now shown, not one from an
            // earlier bind of this reused holder.
            itemView.findViewById<TextView>(R.id.comment_thumbup_count).setOnClickListener(MultiClickListener(this@GroupGoodsCommentActivity, comment, this))
            itemView.findViewById<TextView>(R.id.comment_reply_count).setOnClickListener(ClickActionListener(this@GroupGoodsCommentActivity, comment))
        }

        fun loadImages(grid: GridLayout, size: Int, images: List<String>) {
            // At most 9 images are shown and any extras are dropped, so 12 images still give a 3 x
            // 3 block.
            val count = images.size.coerceAtMost(9)
            if (count > 0) {
                val margin = DisplayUtils.dpToPx(8.0f)
                var i = 0
                // A do-while is fine here because count > 0 is checked above.
                do {
                    // Index to cell: i = 4 gives row 1, col 1, so it gets both a top and a start
                    // margin. The first row has no top gap and the first column no start gap.
                    val row = i / 3
                    val col = i % 3
                    val imageView = LayoutInflater.from(grid.context)
                            .inflate(R.layout.list_item_simple_comment_grid, grid, false) as RoundedImageView
                    // Each thumbnail's click handler gets the whole image list and that
                    // thumbnail's own index i.
                    imageView.setOnClickListener(CommentActionClickListener(this@GroupGoodsCommentActivity,
                            images, i))
                    val lp = ViewGroup.MarginLayoutParams(size, size).also { lp ->
                        if (row > 0) {
                            lp.topMargin = margin
                        }
                        if (col > 0) {
                            lp.marginStart = margin
                        }
                    }
                    // Loaded with the application context rather than the view; placeholder_image
                    // covers both loading and failure.
                    Glide.with(AppGlobals.context)
                            .load(images[i])
                            .apply(RequestFactory.create(R.drawable.placeholder_image).error(R.drawable.placeholder_image))
                            .into(imageView)
                    grid.addView(imageView, lp)
                    i++
                } while (i < count)
            }
        }
    }
}
