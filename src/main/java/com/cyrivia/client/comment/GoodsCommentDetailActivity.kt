/*
 * Shows one goods comment and its replies beneath a header for a goods item. onCreate reads a
 * Goods parcelable and a comment id from the intent and finishes early if either is missing. It
 * then builds the presenter for that id, fills the header from the recommended SKU, and wires a
 * load-more-only refresh layout and a RecyclerView to the CommentAdapter. The adapter's ListItem
 * list decides row order, and each item's itemType picks CommentViewHolder or ReplyViewHolder. The
 * loadDetail result is handed to GoodsCommentDetailLoadCallback, subscribed last, once every view
 * and the adapter exist.
 */
package com.cyrivia.client.comment

import android.content.Context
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
import app.comment.GoodsCommentDetailCallback
import app.comment.GoodsCommentDetailClickListener
import app.comment.GoodsCommentDetailLoadCallback
import app.comment.GoodsCommentPresenter
import app.comment.ReplyFocusListener
import app.widget.ColorDividerDecoration
import app.display.DisplayUtils
import app.listener.ClickActionListener
import toast.ToastUtils
import app.ui.InflatingBindableViewHolder
import app.util.formatMoney
import viewsize.SizeOnPreDrawListener
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedEditText
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mivara.bindToLifecycle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GoodsCommentDetailActivity : BaseActivity() {
    companion object { const val DEFAULT_INDEX = 0 }
    /**
     * The itemType values are the view types that onCreateViewHolder switches on: 1 builds a
     * comment row, 2 a reply row.
     */
    sealed class ListItem(val itemType: Int) {
        class CommentItem(val comment: GoodsComment) : ListItem(1)

        class ReplyItem(val reply: GoodsCommentReply) : ListItem(2)
    }

    /**
     * Both lateinit fields are assigned only after the two intent checks pass, so reading them
     * when onCreate returned early throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: GoodsCommentPresenter
    lateinit var adapter: CommentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_comment_detail)
        val goods = intent.getParcelableExtra<Goods>("goods")
        if (goods == null) {
            ToastUtils.show(this, "商品不能为空")
            finish()
            return
        }
        // A missing extra comes back as the -1 default, which is why -1 is the rejected value.
        val commentId = intent.getLongExtra("comment_id", -1)
        if (commentId == -1L) {
            ToastUtils.show(this, "评论ID不能为空")
            finish()
            return
        }
        presenter = GoodsCommentPresenter(commentId)
        // The same listener class serves the navigation button here (index 0) and the publish
        // button below (index 1), told apart only by that integer.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(GoodsCommentDetailClickListener(this, 0))
        // The header shows the SKU whose id equals recommendSkuId; when none matches, the first
        // SKU in the list is used.
        val recommendSku = goods.skuList.firstOrNull { it.id == goods.recommendSkuId } ?: goods.skuList[0]
        com.bumptech.glide.Glide.with(this)
            .load(recommendSku.imageUrl)
            .into(findViewById<RoundedImageView>(R.id.goods_thumbnail))
        findViewById<TextView>(R.id.goods_name).text = goods.name
        findViewById<TextView>(R.id.goods_spec).text = recommendSku.name
        findViewById<TextView>(R.id.goods_price).text = formatMoney(recommendSku.price)
        findViewById<StrikeTextView>(R.id.goods_original_price).text = formatMoney(recommendSku.originalPrice)
        findViewById<RoundedTextView>(R.id.add_to_cart).setOnClickListener(ClickActionListener(this, goods))

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Pull-to-refresh is off and only load-more is on, so extra rows arrive through
        // GoodsCommentDetailCallback when the user scrolls to the end.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(GoodsCommentDetailCallback(this, 0))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        // Rows are separated by a 1dp divider in a fixed light grey.
        recyclerView.addItemDecoration(ColorDividerDecoration(Color.parseColor("#f4f4f4"), DisplayUtils.dpToPx(1.0f)))
        adapter = CommentAdapter()
        recyclerView.adapter = adapter
        findViewById<RoundedEditText>(R.id.comment_reply_input).onFocusChangeListener = ReplyFocusListener
        findViewById<TextView>(R.id.comment_reply_publish).setOnClickListener(GoodsCommentDetailClickListener(this, 1))
        presenter.loadDetail().bindToLifecycle(this).subscribe(GoodsCommentDetailLoadCallback(this))
    }

    inner class CommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Adapter positions index straight into this list, so its order is the on-screen order of
         * comments and replies.
         */
        val items = mutableListOf<ListItem>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].itemType
        }

        /**
         * Any view type other than 1 or 2 throws, so every ListItem subclass needs a matching
         * branch here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                1 -> CommentViewHolder(parent)
                2 -> ReplyViewHolder(parent)
                else -> throw IllegalArgumentException("unknown viewType: $viewType")
            }
        }

        /**
         * The unchecked cast holds because onCreateViewHolder only creates holders that extend
         * InflatingBindableViewHolder<ListItem>.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as InflatingBindableViewHolder<ListItem>).bind(items[position], position)
        }
    }

    inner class CommentViewHolder(parent: ViewGroup) : InflatingBindableViewHolder<ListItem>(parent, R.layout.goods_comment_item) {
        /**
         * Zero means the image cell size is not known yet; while it stays zero, bind lays out
         * images through ImageGridCallback instead of calling bindImages directly.
         */
        var imageSize: Int = 0

        override fun bind(model: ListItem, position: Int) {
            val comment = (model as ListItem.CommentItem).comment
            com.bumptech.glide.Glide.with(itemView).load(comment.avatar).into(itemView.findViewById<RoundedImageView>(R.id.comment_user_avatar))
            itemView.findViewById<TextView>(R.id.comment_user_nickname).text = comment.nickname
            // createTime is in seconds and Date takes milliseconds, so it is multiplied by 1000,
            // e.g. 90 becomes 90000; the day shown follows the default locale and time zone.
            itemView.findViewById<TextView>(R.id.comment_time).text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(comment.createTime * 1000))
            itemView.findViewById<RatingBar>(R.id.comment_star).rating = DisplayUtils.clamp(comment.star, 1, 5).toFloat()
            itemView.findViewById<TextView>(R.id.comment_content).text = comment.content
            val imageGridLayout = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
            // Recycled holders still carry the previous comment's image views, so the grid is
            // emptied before any new images go in.
            imageGridLayout.removeAllViews()
            if(imageSize == 0) {
                // Image size is not known yet: wait until the grid has been measured
                var width = imageGridLayout.width
                var height = imageGridLayout.height
                // A grid that has already been laid out reports real dimensions and can be filled
                // at once; a fresh one reports zero until its first measure.
                if(width > 0 && height > 0) {
                    ImageGridCallback(this, comment).layoutImages(imageGridLayout, width, height)
                } else {
                    imageGridLayout.viewTreeObserver.addOnPreDrawListener(SizeOnPreDrawListener(imageGridLayout, ImageGridCallback(this, comment)))
                }
            } else {
                bindImages(imageGridLayout, imageSize, comment.imageList)
            }
            val actionContainer = itemView.findViewById<LinearLayout>(R.id.action_container)
            // The action row is always hidden on this screen, whatever the comment holds.
            actionContainer.visibility = View.GONE
        }

        fun bindImages(gridLayout: GridLayout, imageSize: Int, imageList: List<String>) {
            // At most nine images are placed, three per row, e.g. index 7 gives row 2, column 1
            // and so gets both margins.
            for(index in 0 until minOf(imageList.size, 9)) {
                val row = index / 3
                val column = index % 3
                // Inflating with attachToRoot false leaves the view detached so addView below can
                // attach it with the square size-by-size params.
                val roundedImageView = LayoutInflater.from(gridLayout.context).inflate(R.layout.square_rounded_rectangle_image_item, gridLayout, false) as RoundedImageView
                val layoutParams = ViewGroup.MarginLayoutParams(imageSize, imageSize)
                // An 8dp gap goes above rows after the first and before columns after the first.
                if(row > 0)
                    layoutParams.topMargin = DisplayUtils.dpToPx(8.0F)
                if(column > 0)
                    layoutParams.marginStart = DisplayUtils.dpToPx(8.0F)
                // Glide is given the application context, so these loads follow the application's
                // lifecycle instead of this activity's.
                com.bumptech.glide.Glide.with(AppGlobals.context).load(imageList[index]).into(roundedImageView)
                gridLayout.addView(roundedImageView, layoutParams)
            }
        }
    }

    inner class ReplyViewHolder(parent: ViewGroup) : InflatingBindableViewHolder<ListItem>(parent, R.layout.goods_comment_reply_item) {
        override fun bind(model: ListItem, position: Int) {
            val reply = (model as ListItem.ReplyItem).reply
            val context: Context = itemView.context
            // The placeholder colour fills the avatar until the image loads.
            com.bumptech.glide.Glide.with(context).load(reply.avatar)
                .apply(RequestFactory.create(R.color.placeholder_00).placeholder(R.color.placeholder_00))
                .into(itemView.findViewById<RoundedImageView>(R.id.comment_reply_avatar))
            itemView.findViewById<TextView>(R.id.comment_reply_nickname).text = reply.nickname
            // Reply times get the same seconds-to-milliseconds conversion and day format as
            // comment times.
            itemView.findViewById<TextView>(R.id.comment_reply_time).text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(reply.createTime * 1000))
            itemView.findViewById<TextView>(R.id.comment_reply_content).text = reply.content
        }
    }
}
