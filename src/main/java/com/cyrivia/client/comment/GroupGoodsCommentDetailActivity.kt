/*
 * Shows one comment of a GroupGoods item with its replies, plus a goods summary and a reply input.
 * onCreate needs both the "groupGoods" extra and a "comment_id" extra, and finishes early when
 * either is missing. It then builds a GoodsCommentPresenter for that id and subscribes
 * CommentDetailCallback to its loadDetail(). DetailAdapter renders a mixed list of DetailItem
 * entries and picks a view holder by each item's itemType. Comment rows reuse the comment list
 * layout but hide its action row, while reply rows use their own layout.
 */
package com.cyrivia.client.comment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.RequestFactory
import app.comment.CommentDetailCallback
import app.comment.GoodsCommentPresenter
import app.comment.GroupGoodsCommentDetailClickListener
import app.comment.ReplyFocusListener
import app.handler.MenuItemClickListener
import app.ui.InflatingBindableViewHolder as AbsBindViewHolder
import app.util.formatMoney
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedEditText
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.main.GroupGoods
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mivara.bindToLifecycle
import app.widget.ColorDividerDecoration
import app.display.DisplayUtils
import toast.ToastUtils
import viewsize.SizeOnPreDrawListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class GroupGoodsCommentDetailActivity : BaseActivity() {
    companion object { const val DEFAULT_INDEX = 0 }

    /**
     * Set from the extra in onCreate; it stays null if the activity finishes early.
     */
    @JvmField var goods: GroupGoods? = null

    lateinit var presenter: GoodsCommentPresenter
    lateinit var adapter: DetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_goods_comment_detail)

        val grouponGoods = intent.getParcelableExtra<GroupGoods>("groupGoods")
        // Each early exit returns after finish(), since finish() does not stop onCreate; presenter
        // and adapter stay unset in that case.
        if (null == grouponGoods) {
            ToastUtils.show(this, "商品不能为空")
            finish()
            return
        }
        goods = grouponGoods

        // -1 is the fallback when the extra is absent, and it is treated as a missing id.
        val commentId = intent.getLongExtra("comment_id", -1)
        if (commentId == -1L) {
            ToastUtils.show(this, "评论ID不能为空")
            finish()
            return
        }
        presenter = GoodsCommentPresenter(commentId)

        // Toolbar, add-to-cart and publish all use GroupGoodsCommentDetailClickListener, told
        // apart by the second argument 0, 1 or 2.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(GroupGoodsCommentDetailClickListener(this, 0))

        Glide.with(this)
                .load(grouponGoods.img)
                .apply(RequestFactory.create(R.drawable.placeholder_carrot)
                        .error(R.drawable.placeholder_carrot))
                .into(findViewById<RoundedImageView>(R.id.goods_thumbnail))
        findViewById<TextView>(R.id.goods_name).text = grouponGoods.goods.goodsName
        findViewById<TextView>(R.id.goods_spec).text = grouponGoods.name
        findViewById<TextView>(R.id.goods_price).text = formatMoney(grouponGoods.price)
        // The original price is shown struck through only when it is above the current price.
        if (grouponGoods.price >= grouponGoods.oldSku.price) {
            findViewById<StrikeTextView>(R.id.goods_original_price).visibility = View.GONE
        } else {
            findViewById<StrikeTextView>(R.id.goods_original_price).apply {
                visibility = View.VISIBLE
                text = formatMoney(grouponGoods.oldSku.price)
            }
        }
        findViewById<RoundedTextView>(R.id.add_to_cart).setOnClickListener(GroupGoodsCommentDetailClickListener(this, 1))

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // Pull-to-refresh is off. Load-more is on and goes to a MenuItemClickListener built
            // with this activity.
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(MenuItemClickListener(this@GroupGoodsCommentDetailActivity))
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@GroupGoodsCommentDetailActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(ColorDividerDecoration(Color.parseColor("#f4f4f4"), DisplayUtils.dpToPx(1.0f)))
            // this@ points at the activity field, since inside apply a bare adapter is the
            // RecyclerView's own property.
            this@GroupGoodsCommentDetailActivity.adapter = DetailAdapter()
            adapter = this@GroupGoodsCommentDetailActivity.adapter
        }
        findViewById<RoundedEditText>(R.id.comment_reply_input)
                .onFocusChangeListener = ReplyFocusListener
        findViewById<TextView>(R.id.comment_reply_publish)
        .setOnClickListener(GroupGoodsCommentDetailClickListener(this, 2))

        // Detail loading is started last, after the views and the adapter have been set up.
        bindToLifecycle(presenter.loadDetail(), this).subscribe(CommentDetailCallback(this))
    }

    /**
     * itemType doubles as the RecyclerView view type, 1 for the comment and 2 for a reply.
     * DetailAdapter maps each value to its holder.
     */
    sealed class DetailItem(val itemType: Int) {

        class CommentItem(val comment: GoodsComment) : DetailItem(1)

        class ReplyItem(val reply: GoodsCommentReply) : DetailItem(2)
    }

    inner class DetailAdapter : RecyclerView.Adapter<AbsBindViewHolder<DetailItem>>() {

        /**
         * Mixed comment and reply entries in display order; empty until filled.
         */
        val items: MutableList<DetailItem> = ArrayList()

        override fun getItemViewType(position: Int): Int {
            return items[position].itemType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsBindViewHolder<DetailItem> {
            // Any itemType other than 1 or 2 throws, so a new DetailItem subclass needs a case
            // here.
            when (viewType) {
                1 -> return DetailCommentViewHolder(parent)
                2 -> return DetailReplyViewHolder(parent)
            }
            throw IllegalArgumentException("unknown viewType: $viewType")
        }

        override fun onBindViewHolder(holder: AbsBindViewHolder<DetailItem>, position: Int) {
            // Each holder casts the item to its own subclass, so a mismatch between
            // getItemViewType and items would throw ClassCastException.
            holder.bind(items[position], position)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    inner class DetailCommentViewHolder(parent: ViewGroup) :
            AbsBindViewHolder<DetailItem>(parent, R.layout.list_item_simple_comment) {
        /**
         * Thumbnail edge in px, 0 until it has been measured for this holder.
         */
        var imageSize: Int = 0

        override fun bind(item: DetailItem, i: Int) {
            val comment = (item as DetailItem.CommentItem).comment
            // The avatar loads with no placeholder, error image or crop, unlike reply avatars.
            Glide.with(itemView).load(comment.avatar)
                    .into(itemView.findViewById<RoundedImageView>(R.id.comment_user_avatar))
            itemView.findViewById<TextView>(R.id.comment_user_nickname).text = comment.nickname
            // createTime is in seconds; multiplying by 1000 gives the milliseconds Date expects.
            itemView.findViewById<TextView>(R.id.comment_time)
                    .text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(comment.createTime * 1000))

            // The star value passes through DisplayUtils.clamp with bounds 1 and 5.
            itemView.findViewById<RatingBar>(R.id.comment_star)
                    .rating = DisplayUtils.clamp(comment.star, 1, 5).toFloat()
            itemView.findViewById<TextView>(R.id.comment_content).text = comment.content

            // Clears thumbnails left from a previous bind of this reused holder.
            itemView.findViewById<GridLayout>(R.id.comment_image_grid).removeAllViews()
            if (imageSize == 0) {
                val grid = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
                // CommentImageCallback receives this holder and the comment, and gets the grid
                // size once it is known.
                val callback = CommentImageCallback(this, comment)
                // Use the grid's size right away if it is already laid out, otherwise wait for the next pre-draw
                val width = grid.width
                val height = grid.height
                if (width > 0 && height > 0) {
                    callback.onSizeReady(grid, width, height)
                } else {
                    grid.viewTreeObserver.addOnPreDrawListener(SizeOnPreDrawListener(grid, callback))
                }
            } else {
                val grid = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
                // The size is already known, so the thumbnails are added right away.
                loadImages(grid, imageSize, comment.imageList)
            }
            // The action row of the shared comment layout is hidden on this page.
            itemView.findViewById<LinearLayout>(R.id.action_container).visibility = View.GONE
        }

        /**
         * Places up to 9 square thumbnails, three per row by index, with a top margin from the
         * second row on and a start margin from the second column on. Unlike the list screen,
         * there is no click handler and no placeholder.
         */
        fun loadImages(grid: GridLayout, imageSize: Int, images: List<String>) {
            val count = images.size.coerceAtMost(9)
            if (count > 0) {
                val margin = DisplayUtils.dpToPx(8.0f)
                var i = 0
                do {
                    // For example, i = 5 gives row 1 and col 2, so that thumbnail gets both
                    // margins.
                    val row = i / 3
                    val col = i % 3
                    val imageView = LayoutInflater.from(grid.context)
                            .inflate(R.layout.list_item_simple_comment_grid, grid, false) as RoundedImageView
                    val lp = ViewGroup.MarginLayoutParams(imageSize, imageSize).also { lp ->
                        if (row > 0) {
                            lp.topMargin = margin
                        }
                        if (col > 0) {
                            lp.marginStart = margin
                        }
                    }
                    Glide.with(AppGlobals.context)
                            .load(images[i])
                            .into(imageView)
                    grid.addView(imageView, lp)
                    i++
                } while (i < count)
            }
        }
    }

    inner class DetailReplyViewHolder(parent: ViewGroup) :
            AbsBindViewHolder<DetailItem>(parent, R.layout.list_item_simple_comment_reply) {

        override fun bind(item: DetailItem, i: Int) {
            val reply = (item as DetailItem.ReplyItem).reply
            // Reply avatars are circle-cropped, with the user icon as placeholder and on error.
            Glide.with(itemView.context)
                    .load(reply.avatar)
                    .apply(RequestFactory.create(R.drawable.user_icon)
                            .error(R.drawable.user_icon)
                            .circleCrop())
                    .into(itemView.findViewById<RoundedImageView>(R.id.comment_reply_avatar))
            itemView.findViewById<TextView>(R.id.comment_reply_nickname).text = reply.nickname
            // Same seconds-to-milliseconds conversion as the comment row.
            itemView.findViewById<TextView>(R.id.comment_reply_time)
                    .text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(reply.createTime * 1000))
            itemView.findViewById<TextView>(R.id.comment_reply_content).text = reply.content
        }
    }
}
