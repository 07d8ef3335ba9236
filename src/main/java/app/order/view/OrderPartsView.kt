/*
 * Renders an order's parts and fee summary: four parts lists, hourly and goods fees, deposit and
 * balance rows whose labels follow the order status, and a styled total. bindOrderInfo does all
 * the work in one pass and can be called again, because it builds fresh layout managers and
 * adapters each time. PartsAdapter feeds each list into PartViewHolder, which writes the name,
 * count and price into a BillingListBinding.
 */
package app.order.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.orderApi.ServiceParts
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import databinding.BillingListBinding
import kotlinx.android.synthetic.main.view_order_parts.view.*
import app.ui.BindableViewHolder
import app.util.formatMoney
import app.util.SpanTextBuilder

class OrderPartsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the layout's views are children of this FrameLayout and the
        // synthetic ids used in bindOrderInfo resolve.
        LayoutInflater.from(context).inflate(R.layout.view_order_parts, this, true)
    }

    fun bindOrderInfo(info: IServiceOrderInfo) {
        // The two add sections are hidden entirely when empty, whereas the normal and base lists
        // stay in place and show their empty-text views instead.
        ll_normal_add.visibility = if (info.partsGroup.normalAdd.isNotEmpty()) View.VISIBLE else View.GONE
        ll_base_add.visibility = if (info.partsGroup.baseAdd.isNotEmpty()) View.VISIBLE else View.GONE
        normal_tv_empty.visibility = if (info.partsGroup.normal.isEmpty()) View.VISIBLE else View.GONE
        base_tv_empty.visibility = if (info.partsGroup.base.isEmpty()) View.VISIBLE else View.GONE
        // Each call sets new layout managers, so a repeated bind starts from fresh layout state.
        recycler_normal.layoutManager = LinearLayoutManager(context)
        recycler_normal_add.layoutManager = LinearLayoutManager(context)
        recycler_base.layoutManager = LinearLayoutManager(context)
        recycler_base_add.layoutManager = LinearLayoutManager(context)
        // All four lists get the same three settings: no nested scrolling, a fixed-size hint, and
        // no focus.
        recycler_normal.isNestedScrollingEnabled = false
        recycler_normal.setHasFixedSize(true)
        recycler_normal.isFocusable = false
        recycler_normal_add.isNestedScrollingEnabled = false
        recycler_normal_add.setHasFixedSize(true)
        recycler_normal_add.isFocusable = false
        recycler_base.isNestedScrollingEnabled = false
        recycler_base.setHasFixedSize(true)
        recycler_base.isFocusable = false
        recycler_base_add.isNestedScrollingEnabled = false
        recycler_base_add.setHasFixedSize(true)
        recycler_base_add.isFocusable = false
        // Each adapter keeps a reference to the list it is given; a new bind replaces the adapter
        // instead of updating it.
        val adapterNormal = PartsAdapter(info.partsGroup.normal)
        val adapterNormalAdd = PartsAdapter(info.partsGroup.normalAdd)
        val adapterBase = PartsAdapter(info.partsGroup.base)
        val adapterBaseAdd = PartsAdapter(info.partsGroup.baseAdd)
        recycler_normal.adapter = adapterNormal
        recycler_normal_add.adapter = adapterNormalAdd
        recycler_base.adapter = adapterBase
        recycler_base_add.adapter = adapterBaseAdd
        // Fees go through formatMoney, while PartViewHolder divides part prices by 100 and formats
        // them with money_format.
        tv_hour_fee.text = formatMoney(info.hourly_rates)
        tv_commodity_fee.text = formatMoney(info.goods_price)
        // Labels, amounts and weights of the deposit and balance rows depend on the order status
        when (info.status) {
            "6" -> {
                // Status "6" swaps the rows: the first row shows info.balance and the second shows
                // info.deposit, only the second label is bold, and view_line and
                // tv_special_version become visible.
                tv_deposit_name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_deposit_name.text = "待付尾款"
                tv_deposit_fee.text = formatMoney(info.balance)
                tv_balance_name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_balance_name.text = "待付定金"
                tv_balance_fee.text = formatMoney(info.deposit)
                view_line.visibility = View.VISIBLE
                tv_special_version.visibility = View.VISIBLE
            }
            "15", "17" -> {
                // Statuses "15" and "17" label both amounts as paid, with both labels bold.
                tv_deposit_name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_deposit_name.text = "已付定金"
                tv_deposit_fee.text = formatMoney(info.deposit)
                tv_balance_name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_balance_name.text = "已付尾款"
                tv_balance_fee.text = formatMoney(info.balance)
                view_line.visibility = View.GONE
                tv_special_version.visibility = View.GONE
            }
            "18" -> {
                // Status "18" labels both amounts as still to pay, with neither label bold.
                tv_deposit_name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_deposit_name.text = "待付定金"
                tv_deposit_fee.text = formatMoney(info.deposit)
                tv_balance_name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_balance_name.text = "待付尾款"
                tv_balance_fee.text = formatMoney(info.balance)
                view_line.visibility = View.GONE
                tv_special_version.visibility = View.GONE
            }
            "7", "8", "9", "10", "11", "12", "13", "14", "19", "20", "21", "22", "23", "24" -> {
                // These statuses show the deposit as paid and the balance, in bold, as still due.
                // A status not listed matches no branch, so the rows keep whatever text, weight
                // and visibility they already had.
                tv_deposit_name.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tv_deposit_name.text = "已付定金"
                tv_deposit_fee.text = formatMoney(info.deposit)
                tv_balance_name.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tv_balance_name.text = "待付尾款"
                tv_balance_fee.text = formatMoney(info.balance)
                view_line.visibility = View.GONE
                tv_special_version.visibility = View.GONE
            }
        }
        // Builds the total line on tv_total_money from a 12dp label in #333333 followed by the
        // formatted total_price; create() runs only after both segments are set.
        val ssb = SpanTextBuilder(tv_total_money)
        ssb.applyPending()
        ssb.mode = 0
        ssb.text = "合计:"
        ssb.fontSize = 12
        ssb.fontSizeInDp = true
        ssb.textColor = Color.parseColor("#333333")
        ssb.append(formatMoney(info.total_price))
        ssb.textColor = Color.parseColor("#333333")
        ssb.create()
    }

    /**
     * This is an inner class so it can reach this view's context when it inflates rows; it uses
     * only one view type.
     */
    inner class PartsAdapter(
        var parts: List<ServiceParts>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return parts.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns a PartViewHolder.
            val holder = holder as PartViewHolder
            val p = parts[position]
            holder.bindPart(p)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view's context must be a ServiceOrderDetailsActivity; any other context throws
            // ClassCastException here.
            val binding: BillingListBinding = BillingListBinding.inflate((context as ServiceOrderDetailsActivity).layoutInflater, parent, false)
            return PartViewHolder(binding)
        }
    }

    inner class PartViewHolder(binding: BillingListBinding) : BindableViewHolder<ServiceParts>(binding.root) {
        val binding = binding

        /**
         * position is ignored; both bind paths end in bindPart, so a row looks the same either
         * way.
         */
        override fun bind(item: ServiceParts, position: Int) {
            bindPart(item)
        }

        /**
         * For real_number 3 and price 1250, the row reads 3件, and the price is money_format
         * applied to 12.5.
         */
        fun bindPart(model: ServiceParts) {
            binding.tvName.text = model.name
            binding.tvCount.text = "${model.real_number}件"
            // The price is stored in cents
            binding.tvPrice.text = AppGlobals.context.getString(R.string.money_format, model.price.toDouble() / 100)
        }
    }
}
