/*
 * Fills one home-feed row with a timed flash-sale section and a hot-sale section from a
 * SecKillModel. A section that has goods clears its grid and inflates one cell per good, up to a
 * cap. Its container then opens the section's action in a web page and logs an analytics event.
 * The cap depends on whether the other section also has goods. The final steps hide any section
 * without goods, so a recycled row shows no stale cells from an earlier bind.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import app.cart.RequestFactory
import app.display.DisplayUtils
import app.util.buildPriceSpan
import app.util.formatMoney
import toast.ToastUtils
import app.util.ViewClickUtils
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.web.WebActivity
import com.cyrivia.client.widget.CountDownWidget as SeckillCountDownWidget
import com.umeng.analytics.MobclickAgent
import kotlin.math.min

class PromotionViewHolder(viewGroup: ViewGroup) :
    BaseViewHolder(viewGroup, R.layout.lay_activities) {

    override fun bind(model: MainItem, position: Int) {
        super.bind(model, position)
        ToastUtils.d(model.type == MainItem.MainItemType.Recommend)
        // The cast assumes this holder is only bound to SecKillModel items; any other model throws
        // ClassCastException here.
        val secKillModel = model as SecKillModel
        val secKill = secKillModel.secKill
        val hotSale = secKillModel.hotSale
        // Cell cap for the grid being filled; each section recomputes it from whether the other
        // section has goods.
        var maxCount = 0
        if (secKill != null && secKill.items.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.seckill_title).text = secKill.name

            itemView.findViewById<SeckillCountDownWidget>(R.id.seckill_countdown)
                .setCountDown(secKill.endTime)

            // The listener is a single shared object, so whichever bound countdown ends, it emits
            // true on the order-payment refresh event.
            itemView.findViewById<SeckillCountDownWidget>(R.id.seckill_countdown)
                .countDownFinish = SecKillFinishListener

            // Both sections share the row, so each shows half as many goods.
            maxCount = if (hotSale.items.isNotEmpty()) 2 else 4
            itemView.findViewById<GridLayout>(R.id.seckill_goods_container).apply {
                // Clearing first stops a rebound row from stacking new cells on top of those from
                // a previous model.
                removeAllViews()
                // Example: 5 flash-sale goods and a non-empty hot-sale list give min(5, 2) = 2
                // cells; with no hot-sale goods it becomes min(5, 4) = 4.
                val boundCount = min(secKill.items.size, maxCount)
                if (boundCount > 0) {
                    var i = 0
                    // Runs once for each index from 0 to boundCount - 1; the guard above keeps it
                    // from running when the count is zero.
                    while (true) {
                        val view = LayoutInflater.from(context).inflate(
                            R.layout.lay_seckill_goods,
                            this, false
                        ).apply {
                            Glide.with(activity)
                                .load(secKill.items[i].imageUrl)
                                .apply(
                                    (RequestFactory.create(R.drawable.ic_place_holder_goods) as com.bumptech.glide.request.RequestOptions)
                                        .error(R.drawable.ic_place_holder_goods)
                                )
                                .into(findViewById<ImageView>(R.id.image_kill_product_image))
                            // The current price is a span built from three pixel sizes converted
                            // from dp.
                            findViewById<TextView>(R.id.tv_kill_product_price).text =
                                buildPriceSpan(
                                    secKill.items[i].price,
                                    DisplayUtils.dpToPx(10f), DisplayUtils.dpToPx(15f),
                                    DisplayUtils.dpToPx(10f)
                                )
                            // The original price is formatted separately into its own view.
                            findViewById<TextView>(R.id.tv_kill_product_origin_price).text =
                                formatMoney(
                                    secKill.items[i].originalPrice
                                )
                        }
                        // Weight 1 on both the row and column specs spreads spare grid space
                        // evenly among the cells.
                        addView(
                            view, GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                                GridLayout.spec(GridLayout.UNDEFINED, 1f)
                            )
                        )
                        val j = i + 1
                        if (j < boundCount) {
                            i = j
                        } else {
                            break
                        }
                    }
                }
            }
            itemView.findViewById<LinearLayout>(R.id.seckill_container).apply {
                // The handler reads secKill from this bind, so a click uses the action of the
                // model bound most recently.
                ViewClickUtils.setClickHandler(this) {
                    activity.startActivity(WebActivity.createIntent(activity, secKill.action))
                    // The event value embeds the action URL, so logged clicks can be told apart by
                    // destination.
                    MobclickAgent.onEventObject(
                        AppGlobals.context,
                        "second_view",
                        mutableMapOf<String, Any>(
                            "senc_id" to "限时秒杀URL: ${secKill.action}"
                        )
                    )
                }
            }
        }
        if (hotSale.items.isNotEmpty()) {
            // Mirrors the flash-sale rule: 2 hot-sale cells when flash-sale goods exist, otherwise
            // up to 4. A null secKill counts as having no goods.
            maxCount = if (secKill?.items?.let { it.isNotEmpty() } == true) 2 else 4
            itemView.findViewById<GridLayout>(R.id.hot_sale_goods_container).apply {
                // Cleared for the same reason as the flash-sale grid.
                removeAllViews()
                val boundCount = min(hotSale.items.size, maxCount)
                if (boundCount > 0) {
                    var i = 0
                    while (true) {
                        val view = LayoutInflater.from(context).inflate(
                            R.layout.lay_hot_sale_goods,
                            this, false
                        ).apply {
                            Glide.with(activity)
                                .load(hotSale.items[i].imageUrl)
                                .apply(
                                    (RequestFactory.create(R.drawable.ic_place_holder_goods) as com.bumptech.glide.request.RequestOptions)
                                        .error(R.drawable.ic_place_holder_goods)
                                )
                                .into(findViewById<ImageView>(R.id.image_hot_sale_product_image))
                            // The name view shows each good's sold count, formatted through a
                            // string resource.
                            findViewById<TextView>(R.id.tv_hot_sale_product_name).text =
                                activity.getString(R.string.activity_sold_count, hotSale.items[i].count)
                        }
                        addView(
                            view, GridLayout.LayoutParams(
                                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                                GridLayout.spec(GridLayout.UNDEFINED, 1f)
                            )
                        )
                        // Same loop bound as the flash-sale grid.
                        val j = i + 1
                        if (j < boundCount) i = j else break
                    }
                }
            }
            // Title and slogan are written only when goods exist; otherwise the container is
            // hidden below.
            itemView.findViewById<TextView>(R.id.hot_sale_title).text = hotSale.name
            itemView.findViewById<TextView>(R.id.hot_sale_slogan).text = hotSale.slogan
            itemView.findViewById<LinearLayout>(R.id.hot_sale_container).apply {
                ViewClickUtils.setClickHandler(this) {
                    activity.startActivity(WebActivity.createIntent(activity, hotSale.action))
                    // Logged under a different event id than the flash-sale click.
                    MobclickAgent.onEventObject(
                        AppGlobals.context,
                        "special_view",
                        mutableMapOf<String, Any>(
                            "spec_id" to "热销爆款: ${hotSale.action}"
                        )
                    )
                }
            }
        }
        // Visibility is set after both sections are filled and depends only on whether goods
        // exist; a null secKill hides this section.
        itemView.findViewById<LinearLayout>(R.id.seckill_container).apply {
            visibility = if (secKill?.items?.any()?.let { it } == true) View.VISIBLE else View.GONE
        }
        // hotSale is non-null, so only its item list decides.
        itemView.findViewById<LinearLayout>(R.id.hot_sale_container).apply {
            visibility = if (hotSale.items.any()) View.VISIBLE else View.GONE
        }
    }
}
