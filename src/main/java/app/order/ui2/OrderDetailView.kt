/*
 * Renders an order's detail card. bindOrder fills in the business name, the goods list, the fee
 * rows and a styled total line. It then shows or hides the install and delivery fee rows according
 * to the order type. Goods are shown in a nested vertical RecyclerView through GoodsAdapter. That
 * adapter creates a GoodViewHolder for each good and calls bindGood directly. The holder draws
 * name, price, struck original price, SKU, quantity and a rounded image.
 */
package app.order.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.order.ui.ActionClickListener
import app.ui.InflatingBindableViewHolder
import app.util.buildPriceSpan
import app.util.formatMoney
import app.util.SpanTextBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.Good
import com.cyrivia.client.order.orderApi.IOrderInfo
import com.cyrivia.client.widget.StrikeTextView

class OrderDetailView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr) {

    val containerView: OrderDetailView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    @SuppressLint("SetTextI18n")
    fun bindOrder(data: IOrderInfo) {
        // The name doubles as a tap target; its listener is built from this view and the order.
        containerView.findViewById<TextView>(R.id.tv_business_name).text = data.business_info.name
        containerView.findViewById<TextView>(R.id.tv_business_name).setOnClickListener(ActionClickListener(this, data))
        // Nested scrolling is turned off so the goods list scrolls with the outer page instead of
        // on its own; setHasFixedSize tells RecyclerView that content changes will not resize the
        // list.
        containerView.findViewById<RecyclerView>(R.id.commodity_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        containerView.findViewById<RecyclerView>(R.id.commodity_recycler_view).isNestedScrollingEnabled = false
        containerView.findViewById<RecyclerView>(R.id.commodity_recycler_view).setHasFixedSize(true)
        containerView.findViewById<RecyclerView>(R.id.commodity_recycler_view).isFocusable = false
        // Each bind installs a new adapter over the order's current goods, so earlier rows are
        // fully replaced.
        containerView.findViewById<RecyclerView>(R.id.commodity_recycler_view).adapter = GoodsAdapter(data.goods)
        // The three dp sizes are converted to pixels before they reach buildPriceSpan.
        containerView.findViewById<TextView>(R.id.tv_goods_total_fee).text = buildPriceSpan(data.goods_total_fee, DisplayUtils.dpToPx(12f), DisplayUtils.dpToPx(15f), DisplayUtils.dpToPx(12f))
        containerView.findViewById<TextView>(R.id.tv_install_fee).text = formatMoney(data.installation_cost_total)
        // The discount is prefixed with a minus sign so that it reads as a deduction.
        containerView.findViewById<TextView>(R.id.tv_discounts_fee).text = "-" + formatMoney(data.redbag_fee)
        // The builder writes the finished text into the view on create()
        SpanTextBuilder(containerView.findViewById(R.id.tv_total_price))
                .append("已优惠 ")
                .setFontSize(12, true)
                .setForegroundColor(Color.parseColor("#333333"))
                .append(formatMoney(data.redbag_fee))
                .setFontSize(12, true)
                .setForegroundColor(Color.parseColor("#EE761C"))
                .append("   合计：")
                .setFontSize(12, true)
                .setForegroundColor(Color.parseColor("#333333"))
                .append(formatMoney(data.total_price))
                .setFontSize(16, true)
                .setForegroundColor(Color.parseColor("#333333"))
                .create()


        // "1" shows only the delivery fee row, "2" shows both rows and "3" hides both. Any other
        // type leaves both rows as they were, which can be the visibility left by an earlier bind.
        when (data.type) {
            "1" -> {
                containerView.findViewById<LinearLayout>(R.id.ll_install_fee).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.ll_delivery_fee).visibility = View.VISIBLE
            }
            "2" -> {
                containerView.findViewById<LinearLayout>(R.id.ll_install_fee).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.ll_delivery_fee).visibility = View.VISIBLE
            }
            "3" -> {
                containerView.findViewById<LinearLayout>(R.id.ll_install_fee).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.ll_delivery_fee).visibility = View.GONE
            }
        }
    }


    /**
     * Holder for one row of the goods list; GoodsAdapter binds it through bindGood, not bind.
     */
    inner class GoodViewHolder(parent: ViewGroup) :
            InflatingBindableViewHolder<Good>(parent, R.layout.item_goods) {

        @SuppressLint("SetTextI18n")
        override fun bind(model: Good, position: Int) {
            bindGood(model)
        }

        @SuppressLint("SetTextI18n")
        fun bindGood(model: Good) {
            itemView.findViewById<TextView>(R.id.tv_goods_name).text = model.goods_name
            // Prices are divided by 100.0 before formatting; for example, price 1999 is formatted
            // as 19.99 after the ¥ prefix.
            SpanTextBuilder(itemView.findViewById(R.id.tv_goods_price))
                    .append("¥")
                    .setFontSize(12, true)
                    .setForegroundColor(Color.parseColor("#333333"))
                    .append(AppGlobals.context.getString(R.string.only_money_format, model.price / 100.0))
                    .setFontSize(16, true)
                    .setForegroundColor(Color.parseColor("#333333"))
                    .create()
            SpanTextBuilder(itemView.findViewById<StrikeTextView>(R.id.tv_original_price))
                    .append(AppGlobals.context.getString(R.string.money_format, model.original_price / 100.0))
                    .setFontSize(12, true)
                    .setForegroundColor(Color.parseColor("#808080"))
                    .setStrikethrough()
                    .create()
            // INVISIBLE rather than GONE, so the row keeps the same layout whether or not a
            // discount exists.
            itemView.findViewById<StrikeTextView>(R.id.tv_original_price).visibility = if (model.price == model.original_price) View.INVISIBLE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_goods_sku_name).text = model.goods_sku_name
            // Quantity is shown with a leading asterisk; number 3 reads "*3".
            itemView.findViewById<TextView>(R.id.tv_goods_number).text = "*${model.number}"
            // Corners are rounded by 10dp converted to pixels; ic_default_avatar covers loading
            // and failure.
            Glide.with(this@OrderDetailView.context)
                    .load(model.goods_sku_img)
                    .apply(RequestOptions()
                            .transform(RoundedCorners(DisplayUtils.dpToPx(10f)))
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar))
                    .into(itemView.findViewById<AppCompatImageView>(R.id.iv_goods_sku_img))
            // Tapping a row passes this detail view and that good to the shared action listener.
            itemView.setOnClickListener(ActionClickListener(this@OrderDetailView, model))
        }

    }

    inner class GoodsAdapter(data: List<Good>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var goods: List<Good> = data
        override fun getItemCount(): Int {
            return goods.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as GoodViewHolder
            // Calls bindGood directly, so the holder's bind override is not used on this path.
            h.bindGood(goods[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GoodViewHolder(parent)
        }

    }

    init {

        LayoutInflater.from(context).inflate(R.layout.view_order_detail, this, true)

        containerView = this
    }

}
