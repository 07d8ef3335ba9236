/*
 * Builds the rows of the feed detail list from one items list: a header row first, then goods rows
 * and comment rows. Each row is a FeedItem whose type number selects one of five holder classes in
 * onCreateViewHolder. Every holder is an inner class, so it reads the adapter's activity and the
 * FeedDetailViewModel it shares with that activity. Each bind moves the holder's lifecycle to
 * STARTED, and onViewRecycled hands the holder to destroy(). Goods rows wire their buttons to
 * listeners that lead to an add-to-cart request bound to the holder.
 */
package app.listener3

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.cart.RequestFactory
import app.display.DisplayUtils
import app.order.ui.ServiceOrderAddressCallback
import app.ui.LifecycleViewHolder
import app.util.describeCondition
import app.util.formatMoney
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.surf.FeedDetailActivity
import com.cyrivia.client.widget.CountDownWidget
import com.cyrivia.client.widget.StrikeTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedDetailAdapter(@JvmField val activity: FeedDetailActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ViewModelProvider keyed on the activity returns the same FeedDetailViewModel instance that
     * the activity and FeedDetailPlayer get, so the feed is shared rather than copied into the
     * adapter.
     */
    val viewModel = ViewModelProvider(activity)[FeedDetailViewModel::class.java]
    /**
     * Holds the row models in display order. Positions passed to bind index straight into this
     * list, so any change to it needs a matching RecyclerView notify call.
     */
    val items = arrayListOf<FeedItem>()

    /**
     * The feed's goods. Setting it rebuilds the rows from scratch: the feed header, then one goods
     * row each, so it is set before any comments are appended.
     */
    var goodsList: List<Goods> = emptyList()
        set(value) {
            field = value
            items.clear()
            items.add(FeedItem.TYPE_FEED)
            // Goods rows use type 2, which onCreateViewHolder maps to GoodsHolder. For example,
            // three goods give four rows, with the header at position 0.
            value.forEach { goods -> items.add(FeedItem(2).also { it.goods = goods }) }
        }

    init {
        // An adapter with no goods still shows the header, so getItemCount starts at 1.
        items.add(FeedItem.TYPE_FEED)
    }

    override fun getItemCount() = items.size

    /**
     * Returns the row's own type number unchanged; it must be one of the values handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * Every holder created here extends BaseViewHolder, so this cast holds for all of the
     * adapter's rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position], position)
    }

    /**
     * Numbers 1 to 5 map to the five holder classes. Any other type throws
     * IllegalArgumentException while the list is laid out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        1 -> DetailHeaderHolder(parent) // header
        2 -> GoodsHolder(parent) // goods
        3 -> CommentHeaderHolder(parent) // comment header
        4 -> CommentHolder(parent)
        5 -> CommentNoReplyHolder(parent)
        else -> throw IllegalArgumentException("unknown viewType: $viewType")
    }

    /**
     * Pairs with the STARTED state set in each bind: a holder leaving the screen is handed to
     * destroy() before it can be bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder).destroy()
    }

    /**
     * Adds no bind of its own, so whatever the header shows comes from the base holder and its
     * layout.
     */
    inner class DetailHeaderHolder(group: ViewGroup) :
        BaseViewHolder(group, R.layout.item_feed_detail)

    inner class CommentHeaderHolder(group: ViewGroup) :
        BaseViewHolder(group, R.layout.item_feed_comment_header) {
        override fun bind(model: FeedItem, position: Int) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            // The count comes from the shared viewModel.feed at bind time, not from the row model,
            // and a fixed suffix follows it.
            itemView.findViewById<TextView>(R.id.feed_comment_header)
                .text = "${viewModel.feed.commentCount}条评论"
        }
    }

    inner class GoodsHolder(group: ViewGroup) :
        BaseViewHolder(group, R.layout.item_feed_detail_goods) {
        // Outer adapter, needed by listeners created outside this class
        val adapter: FeedDetailAdapter
            get() = this@FeedDetailAdapter

        override fun bind(model: FeedItem, position: Int) {
            // The lifecycle is set to STARTED before anything else. SkuSelectedListener later
            // passes this holder to bindToLifecycle for its cart request.
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            val goods = model.goodsDetail
            // Shows the recommended sku when its id is in skuList, and otherwise the first sku.
            // For example, recommendSkuId 7 with skus 3 and 5 shows sku 3. skuList[0] needs at
            // least one sku.
            val sku = goods.skuList.firstOrNull { it.id == goods.recommendSkuId }
                ?: goods.skuList[0]
            Glide.with(itemView).load(sku.imageUrl)
                .into(itemView.findViewById<ImageView>(R.id.goods_thumbnail))
            itemView.findViewById<TextView>(R.id.goods_name).text = goods.name
            itemView.findViewById<TextView>(R.id.goods_spec).text = sku.name
            // Cleared on every bind, because a recycled holder still holds the tags added for the
            // goods it showed before.
            itemView.findViewById<FlexboxLayout>(R.id.goods_redbag_container).removeAllViews()
            if (goods.redBags.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.goods_redbag_container).visibility = View.GONE
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.goods_redbag_container).visibility = View.VISIBLE
                val container = itemView.findViewById<FlexboxLayout>(R.id.goods_redbag_container)
                goods.redBags.forEach {
                    // Adds one tag per red bag, with its text from describeCondition, padding of
                    // 2.67dp by 1dp and 12sp text.
                    val textView = AppCompatTextView(container.context).apply {
                        setBackgroundColor(Color.parseColor("#FFEDE9"))
                        isSelected = true
                        setPadding(
                            DisplayUtils.dpToPx(2.67f),
                            DisplayUtils.dpToPx(1f),
                            DisplayUtils.dpToPx(2.67f),
                            DisplayUtils.dpToPx(1f)
                        )
                        text = describeCondition(it)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(Color.parseColor("#D03030"))
                    }
                    container.addView(
                        textView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
            // A positive endTime turns on the countdown block and is passed straight to
            // setCountDown. Zero or less hides the block.
            if (goods.endTime > 0) {
                itemView.findViewById<LinearLayout>(R.id.goods_seckill_container).visibility = View.VISIBLE
                itemView.findViewById<CountDownWidget>(R.id.goods_seckill_countdown).apply {
                    setBackgroundColor(Color.parseColor("#141414"))
                    setTextColor(Color.parseColor("#FFFFFF"))
                    setCountDown(goods.endTime)
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.goods_seckill_container).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.goods_current_price).text =
                formatMoney(sku.price)
            // The original price is shown struck through only when it is above the current price.
            // Price 80 with original 100 shows both; 100 with 100 hides the original.
            if (sku.price >= sku.originalPrice) {
                itemView.findViewById<StrikeTextView>(R.id.goods_original_price).visibility = View.GONE
            } else {
                itemView.findViewById<StrikeTextView>(R.id.goods_original_price).visibility = View.VISIBLE
                itemView.findViewById<StrikeTextView>(R.id.goods_original_price).text =
                    formatMoney(sku.originalPrice)
            }

            // The cart button's listener is built from this holder, which SkuSelectedListener
            // later needs for the adapter and lifecycle. The whole row's listener is built from
            // the adapter instead.
            itemView.findViewById<RoundedTextView>(R.id.goods_add_cart)
                .setOnClickListener(ActionClickListener(this, goods))
            itemView.setOnClickListener(ActionClickListener(this@FeedDetailAdapter, goods))
        }
    }

    inner class CommentHolder(group: ViewGroup) :
        BaseViewHolder(group, R.layout.item_feed_comment) {
        override fun bind(model: FeedItem, position: Int) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            // Comment rows always carry a comment; a row without one throws here.
            val comment = model.comment!!
            Glide.with(activity).load(comment.avatar)
                .apply(
                    RequestFactory.userAvatar(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .circleCrop()
                )
                .into(itemView.findViewById<RoundedImageView>(R.id.feed_comment_user_avatar))
            itemView.findViewById<TextView>(R.id.feed_comment_user_name).text = comment.nickname
            itemView.findViewById<TextView>(R.id.feed_comment_content).text = comment.content
            // createTime is in seconds and Date expects milliseconds, hence the factor of 1000. A
            // new SimpleDateFormat in the default locale is made on every bind.
            itemView.findViewById<TextView>(R.id.feed_comment_time).text =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(comment.createTime * 1000))
            // Only this holder wires the reply control; CommentNoReplyHolder sets no listener on
            // it.
            itemView.findViewById<TextView>(R.id.feed_comment_replay)
                .setOnClickListener(ServiceOrderAddressCallback(this@FeedDetailAdapter, comment))
        }
    }

    inner class CommentNoReplyHolder(group: ViewGroup) :
        BaseViewHolder(group, R.layout.item_feed_comment_no_reply) {
        /**
         * Works the same as CommentHolder but without the reply listener, and its avatar request
         * also sets a placeholder shown while loading.
         */
        override fun bind(model: FeedItem, position: Int) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            val comment = model.comment!!
            Glide.with(activity).load(comment.avatar)
                .apply(
                    RequestFactory.userAvatar(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .circleCrop()
                )
                .into(itemView.findViewById<RoundedImageView>(R.id.feed_comment_user_avatar))
            itemView.findViewById<TextView>(R.id.feed_comment_user_name).text = comment.nickname
            itemView.findViewById<TextView>(R.id.feed_comment_content).text = comment.content
            itemView.findViewById<TextView>(R.id.feed_comment_time).text =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(comment.createTime * 1000))
        }
    }

    /**
     * Common base for the five holders, typed on FeedItem so that onBindViewHolder can call bind
     * on any of them.
     */
    open inner class BaseViewHolder(group: ViewGroup, layoutId: Int) :
        LifecycleViewHolder<FeedItem>(group, layoutId)
}
