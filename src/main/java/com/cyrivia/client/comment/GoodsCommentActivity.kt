/*
 * Shows a product's reviews in a paged list, with the price of one chosen SKU and an add-to-cart
 * button. onCreate reads the Goods from the launching intent and builds a GoodsCommentState from
 * it. It then wires the toolbar, load-more and bus listeners, and requests the first page of
 * reviews on an IO thread, handing the result to GoodsCommentListLoadCallback on the main thread.
 * CommentAdapter renders its comments list through CommentViewHolder, which lays out up to nine
 * images in a three-column grid sized from the grid's measured width.
 */
package com.cyrivia.client.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.address.AddressClickListener
import app.address.MultiClickListener
import app.comment.CommentActionClickListener
import app.comment.GoodsCommentBus
import app.comment.GoodsCommentCallback
import app.comment.GoodsCommentListLoadCallback
import app.comment.GoodsCommentState
import app.widget.SpaceItemDecoration
import functions.RxFunctions
import app.cart.RequestFactory
import com.bumptech.glide.request.RequestOptions
import mivara.bindToLifecycle
import app.listener.ClickActionListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.util.formatMoney
import app.network.ApiManager
import viewsize.SizeOnPreDrawListener
import viewsize.SizeCallback
import io.reactivex.rxjava3.schedulers.Schedulers
import toast.ToastUtils
import app.ui.InflatingBindableViewHolder
import app.display.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GoodsCommentActivity : BaseActivity() {
    companion object { const val DEFAULT_VALUE = 0 }
    /**
     * Assigned in onCreate only after the intent extra is checked; if the extra is missing the
     * activity finishes before any lateinit field is set.
     */
    lateinit var goods: Goods
    /**
     * Built from goods; its page value becomes the page of the first review request.
     */
    lateinit var presenter: GoodsCommentState
    lateinit var adapter: CommentAdapter
    lateinit var recommendSku: Sku

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_comment)

        val goods = intent.getParcelableExtra<Goods>("goods")
        // The early return matters: without it the code below would use a null Goods and read
        // uninitialised lateinit fields.
        if (goods == null) {
            ToastUtils.show(this, "商品对象不能为空")
            finish()
            return
        }

        this.goods = goods
        presenter = GoodsCommentState(goods)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).run {
            // Pull-to-refresh is off, so more reviews arrive only through load-more, handled by
            // GoodsCommentCallback with argument 0.
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(GoodsCommentCallback(this@GoodsCommentActivity, 0))
        }

        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@GoodsCommentActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(SpaceItemDecoration(0, DisplayUtils.dpToPx(11.67f)))
            // Inside run, the bare name adapter is the RecyclerView's property, so the activity's
            // own field is set explicitly through this@GoodsCommentActivity; both hold the same
            // instance.
            adapter = CommentAdapter().also { this@GoodsCommentActivity.adapter = it }
        }

        // A positive recommendSkuId must match a SKU in skuList, or the !! throws. Otherwise the
        // first SKU with stock is used. If no SKU has stock, the first SKU in skuList is used.
        if (goods.recommendSkuId > 0) {
            recommendSku = goods.skuList.find { it.id == goods.recommendSkuId }!!
        } else {
            // first() throws NoSuchElementException when skuList is empty, so this branch needs at
            // least one SKU.
            recommendSku = goods.skuList.firstOrNull { it.stock > 0 } ?: goods.skuList.first()
        }

        findViewById<TextView>(R.id.goods_price).text = formatMoney(recommendSku.price)

        // The struck-through original price appears only when it is strictly higher than the
        // selling price: price 80 with originalPrice 100 shows 100, while equal prices hide the
        // view.
        if (recommendSku.price < recommendSku.originalPrice) {
            findViewById<StrikeTextView>(R.id.goods_original_price).run {
                visibility = View.VISIBLE
                text = formatMoney(recommendSku.originalPrice)
            }
        } else {
            findViewById<StrikeTextView>(R.id.goods_original_price).visibility = View.GONE
        }

        findViewById<RoundedTextView>(R.id.add_to_cart).setOnClickListener(ClickActionListener(this, goods))
        // Bus updates are observed on the main thread, disposed with the activity lifecycle and
        // passed to GoodsCommentCallback with argument 1. This subscription starts before the
        // first page request below.
        GoodsCommentBus.updates
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(GoodsCommentCallback(this, 1), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)

        // Asks for 10 reviews per page; subscribeOn runs the call on the IO scheduler and
        // observeOn returns the result to the main thread.
        ApiManager.commentApi.getGoodsComments(presenter.goods.id, presenter.page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(GoodsCommentListLoadCallback(this))
    }

    inner class CommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Backing list for every row; items returns this same list, so changes through either name
         * affect what the adapter shows.
         */
        @JvmField val comments = mutableListOf<GoodsComment>()
        val items get() = comments

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return CommentViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as CommentViewHolder).bindComment(comments[position])
        }

        override fun getItemCount(): Int {
            return comments.size
        }
    }

    inner class CommentViewHolder(parent: ViewGroup) : InflatingBindableViewHolder<GoodsComment>(parent, R.layout.item_goods_comment) {
        /**
         * Zero means the column width is not yet known; once it is computed from the grid's width,
         * this holder keeps and reuses it on later binds.
         */
        var imageWidth = 0

        override fun bind(data: GoodsComment, position: Int) {
            bindComment(data)
        }

        fun bindComment(commentInfo: GoodsComment) {
            // Only the value 1 hides the author, replacing the avatar URL and nickname with the
            // default head icon and a fixed nickname.
            if (commentInfo.isAnonymous == 1) {
                Glide.with(itemView)
                        .load(R.drawable.img_default_headicon)
                        .apply(RequestOptions().placeholder(R.drawable.img_default_headicon).error(R.drawable.img_default_headicon).centerCrop())
                        .into(itemView.findViewById<RoundedImageView>(R.id.comment_user_avatar))
                itemView.findViewById<TextView>(R.id.comment_user_nickname).text = "匿名用户"
            } else {
                Glide.with(itemView)
                        .load(commentInfo.avatar)
                        .apply(RequestOptions().placeholder(R.drawable.img_default_headicon).error(R.drawable.img_default_headicon).centerCrop())
                        .into(itemView.findViewById<RoundedImageView>(R.id.comment_user_avatar))
                itemView.findViewById<TextView>(R.id.comment_user_nickname).text = commentInfo.nickname
            }

            // createTime is in seconds and Date expects milliseconds, so 1 second becomes 1000 ms
            // before it is formatted as year-month-day in the default locale.
            itemView.findViewById<TextView>(R.id.comment_time).text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(commentInfo.createTime * 1000L))
            // The star count goes through DisplayUtils.clamp with bounds 1 and 5 before it becomes
            // the RatingBar's float rating.
            itemView.findViewById<RatingBar>(R.id.comment_star).rating = DisplayUtils.clamp(commentInfo.star, 1, 5).toFloat()
            itemView.findViewById<TextView>(R.id.comment_content).text = commentInfo.content

            // Holders are recycled, so images added for an earlier comment must be cleared before
            // this comment's images are added.
            itemView.findViewById<GridLayout>(R.id.comment_image_grid).removeAllViews()

            if (commentInfo.imageList.isEmpty()) {
                itemView.findViewById<GridLayout>(R.id.comment_image_grid).visibility = View.GONE
            } else {
                itemView.findViewById<GridLayout>(R.id.comment_image_grid).visibility = View.VISIBLE

                if (imageWidth == 0) {
                    // The image size depends on the grid width, so wait until the grid has been measured
                    val grid = itemView.findViewById<GridLayout>(R.id.comment_image_grid)
                    val sizeCallback = object : SizeCallback {
                        override fun onSizeReady(view: View, width: Int, height: Int) {
                            // Three columns share the width left after two 8dp gaps. For example,
                            // with a 348px grid and 8dp equal to 16px, (348 - 32) / 3 = 105px per
                            // image.
                            imageWidth = (width - DisplayUtils.dpToPx(8f) * 2) / 3
                            addImages(itemView.findViewById(R.id.comment_image_grid), imageWidth, commentInfo.imageList)
                        }
                    }
                    // A grid that is already measured is sized at once; otherwise sizing waits for
                    // a pre-draw listener on the view tree.
                    if (grid.width > 0 && grid.height > 0) {
                        sizeCallback.onSizeReady(grid, grid.width, grid.height)
                    } else {
                        grid.viewTreeObserver.addOnPreDrawListener(SizeOnPreDrawListener(grid, sizeCallback))
                    }
                } else {
                    addImages(itemView.findViewById(R.id.comment_image_grid), imageWidth, commentInfo.imageList)
                }
            }

            val thumbupDrawable = if (commentInfo.thumbup) R.drawable.ic_thumb_up_full else R.drawable.ic_thumb_up_default
            itemView.findViewById<TextView>(R.id.comment_thumbup_count).run {
                setCompoundDrawablesWithIntrinsicBounds(thumbupDrawable, 0, 0, 0)
                text = commentInfo.thumbupCount.toString()
            }
            itemView.findViewById<TextView>(R.id.comment_reply_count).run {
                text = commentInfo.replyCount.toString()
            }

            // Listeners are set again on every bind so they refer to the comment now shown, not
            // the one this recycled holder showed before.
            itemView.findViewById<TextView>(R.id.comment_thumbup_count).setOnClickListener(MultiClickListener(this@GoodsCommentActivity, commentInfo, this))
            itemView.findViewById<TextView>(R.id.comment_reply_count).setOnClickListener(ClickActionListener(this@GoodsCommentActivity, commentInfo))
        }

        fun addImages(layout: GridLayout, imageWidth: Int, uris: List<String>) {
            // At most nine images are shown, filling a three-by-three grid; any further URIs are
            // ignored.
            val count = uris.count().coerceAtMost(9)
            if (count <= 0) return

            for (i in 0 until count) {
                // Index i maps to row i / 3 and column i % 3, so i = 4 lands at row 1, column 1
                // and gets both the top and the start margin.
                val row = i / 3
                val col = i % 3
                val imageView = LayoutInflater.from(layout.context).inflate(R.layout.image_comment_image, layout, false) as RoundedImageView
                imageView.setOnClickListener(CommentActionClickListener(this@GoodsCommentActivity, uris, i))

                // Cells are squares of imageWidth pixels, and the 8dp margins match the gaps
                // subtracted when imageWidth was computed.
                val lp = ViewGroup.MarginLayoutParams(imageWidth, imageWidth)
                if (row > 0) {
                    lp.topMargin = DisplayUtils.dpToPx(8f)
                }
                if (col > 0) {
                    lp.marginStart = DisplayUtils.dpToPx(8f)
                }

                Glide.with(AppGlobals.context)
                        .load(uris[i])
                        .apply((RequestFactory.create(R.drawable.image_holder_placeholder) as RequestOptions).placeholder(R.drawable.image_holder_placeholder))
                        .into(imageView)

                layout.addView(imageView, lp)
            }
        }
    }
}
