/*
 * Pages through all of the user's service orders and draws each one as a card, with a nested list
 * of parts when the order has any. Pulling down resets page to 1 and pulling up advances it. Both
 * go through loadPage, which clears the list on page 1 and passes the response to
 * OrderListCallback; refreshView then redraws. Payment and order-change events from OrderPayment
 * trigger reloads while the screen is alive. bindCard and bindPart live in the companion, so
 * MyServiceOrderListActivity fills its cards the same way.
 */
package com.cyrivia.client.order.serviceOrder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.address.MultiClickListener
import app.order.ui.ViewHolderTouchListener
import app.order.view.MyServiceOrderClickListener
import app.order.view.MyServiceOrderListener
import app.order.view.OrderListCallback
import app.ui.InflatingBindableViewHolder
import app.util.formatMoney
import app.viewbinding.ServiceOrderListBinding
import app.viewbinding.ServiceOrderPartsBinding
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.order.orderApi.ServiceParts
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import functions.RxFunctions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * All service orders of the user (repair and maintenance visits), paged; a card opens the
 * details, "more parts" expands the parts of a card. Reloads when a payment or an order change
 * is reported.
 */
class MyServiceOrderActivity : BaseActivity() {

    lateinit var binding: ServiceOrderListBinding

    /**
     * Set in onCreate before the first loadPage; loadPage and refreshView read it, so it must
     * exist before any load or event.
     */
    lateinit var adapter: ServiceOrderChildAdapter

    /** The next page to request, from 1. */
    @JvmField
    var page = 1

    val pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_list)
        binding = ServiceOrderListBinding(this)
        binding.toolbar.setNavigationOnClickListener(AddressClickListener(this))
        adapter = ServiceOrderChildAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Back to the first page; loadPage then empties the list before requesting it.
                page = 1
                loadPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request, so page already names the page being fetched: it is
                // 1 after the first load, and one pull up makes it 2.
                page++
                loadPage()
            }
        })
        // MyServiceOrderListener code 0 is subscribed to paySuccess and code 1 to orderUpdate.
        // Both run on the main thread, and errors and completion go to the shared RxFunctions
        // handlers.
        OrderPayment.paySuccess.observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(MyServiceOrderListener(this, 0), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
        OrderPayment.orderUpdate.observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(MyServiceOrderListener(this, 1), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
        // The first load, made after the adapter and the listeners are in place.
        loadPage()
    }

    /** Requests page [page]; page 1 replaces the list. */
    fun loadPage() {
        // Clearing and notifying together keeps the RecyclerView in step with its now empty data
        // while the page-1 request is still out; RecyclerView needs a notify after every change to
        // its data.
        if (page == 1) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        OrderApiHelper.orderApi.serviceOrderList(page, pageSize, "all")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(OrderListCallback(this))
    }

    /** Redraws the list and the empty notice. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshView() {
        adapter.notifyDataSetChanged()
        // The notice follows the adapter's list: it shows after a page-1 load that returned
        // nothing and hides once any order is present.
        binding.tvEmpty.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The orders; an order with parts gets a parts card. */
    inner class ServiceOrderChildAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items: MutableList<IServiceOrderInfo> = ArrayList()

        override fun getItemCount(): Int = items.size

        /**
         * An order with no parts gets type 0 and the plain card; any parts give type 1 and the
         * parts card.
         */
        override fun getItemViewType(position: Int): Int = if (items[position].parts.isEmpty()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 0) ServiceOrderViewHolder(parent) else PartsViewHolder(parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ServiceOrderViewHolder -> holder.bind(items[position], position)
                is PartsViewHolder -> holder.bind(items[position], position)
            }
        }
    }

    /** A card without parts: shop, status, fault and total. */
    inner class ServiceOrderViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<IServiceOrderInfo>(parent, R.layout.item_service_order) {
        /**
         * Built once per holder from its view and reused on every bind.
         */
        @JvmField
        val binding = ServiceOrderPartsBinding(itemView)

        override fun bind(item: IServiceOrderInfo, position: Int) {
            bindCard(binding, item)
            // The invoice button opens the order's electronic invoice in a browser; the call
            // button calls the shop in the app (TRTC), the appraise button opens the appraisal.
            binding.tvInvoice.setOnClickListener(MyServiceOrderClickListener(this@MyServiceOrderActivity, item, 4))
            // These run after bindCard, so they replace the listeners bindCard set on the call and
            // appraise buttons.
            binding.tvCall.setOnClickListener(MyServiceOrderClickListener(this@MyServiceOrderActivity, item, 0))
            binding.tvAppraise.setOnClickListener(MyServiceOrderClickListener(this@MyServiceOrderActivity, item, 1))
            // Both holder types inflate item_service_order, so the plain card must hide the parts
            // list and its button itself.
            binding.recyclerView.visibility = View.GONE
            binding.tvMoreParts.visibility = View.GONE
            // Set on every bind so that a recycled card opens the order now bound to it.
            itemView.setOnClickListener(MultiClickListener(this, item, this@MyServiceOrderActivity))
            binding.tvContent.setOnTouchListener(ViewHolderTouchListener(this))
        }
    }

    /** A card with its parts; two parts show until "more parts" is tapped. */
    inner class PartsViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<IServiceOrderInfo>(parent, R.layout.item_service_order) {
        @JvmField
        val binding = ServiceOrderPartsBinding(itemView)

        override fun bind(item: IServiceOrderInfo, position: Int) {
            bindCard(binding, item)
            // The invoice button opens the order's electronic invoice in a browser; the call
            // button calls the shop in the app (TRTC), the appraise button opens the appraisal.
            binding.tvInvoice.setOnClickListener(MyServiceOrderClickListener(this@MyServiceOrderActivity, item, 4))
            binding.tvCall.setOnClickListener(MyServiceOrderClickListener(this@MyServiceOrderActivity, item, 0))
            binding.tvAppraise.setOnClickListener(MyServiceOrderClickListener(this@MyServiceOrderActivity, item, 1))
            binding.recyclerView.visibility = View.VISIBLE
            // A fresh layout manager and PartsAdapter on every bind, because the recycled card may
            // now show another order's parts.
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            binding.recyclerView.adapter = PartsAdapter(item, this)
            // The button shows only while the card is collapsed and has more than two parts. Three
            // collapsed parts show two rows and the button; two parts, or an expanded card, show
            // no button.
            binding.tvMoreParts.visibility = if (!item.partsExpand && item.parts.size > 2) View.VISIBLE else View.GONE
            binding.tvMoreParts.setOnClickListener(MultiClickListener(item, this, adapter))
            itemView.setOnClickListener(MultiClickListener(this, item, this@MyServiceOrderActivity))
        }
    }

    /** The parts of one card: two until the card is expanded, then all. */
    inner class PartsAdapter(val order: IServiceOrderInfo, val card: PartsViewHolder) :
        RecyclerView.Adapter<ServiceOrderItemViewHolder>() {
        /**
         * Chosen once when the adapter is made, so a change to partsExpand shows only after the
         * card is rebound with a new PartsAdapter; take(2) of a shorter list keeps all of it.
         */
        private val parts: List<ServiceParts> = if (order.partsExpand) order.parts else order.parts.take(2)

        override fun getItemCount(): Int = parts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ServiceOrderItemViewHolder(parent)

        override fun onBindViewHolder(holder: ServiceOrderItemViewHolder, position: Int) {
            holder.bind(parts[position], position)
            // A tap on a part opens the order, as a tap on its card does.
            holder.itemView.setOnClickListener(MultiClickListener(card, order, this@MyServiceOrderActivity))
        }
    }

    /** One part: picture, name, price and count; a touch on the picture is a touch on the row. */
    inner class ServiceOrderItemViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<ServiceParts>(parent, R.layout.item_service_order_part) {
        override fun bind(item: ServiceParts, position: Int) {
            bindPart(itemView, item)
            itemView.findViewById<View>(R.id.iv_goods_sku_img).setOnTouchListener(ViewHolderTouchListener(this))
        }
    }

    companion object {
        const val REQUEST_CODE = 0

        /** Fills the common part of a service-order card. */
        @JvmStatic
        fun bindCard(binding: ServiceOrderPartsBinding, order: IServiceOrderInfo) {
            // Taken from the card's own view, so the listeners below start activities from the
            // context that holds the list.
            val context = binding.root.context
            binding.tvShopName.text = order.business.name
            binding.tvOrderStatus.text = serviceOrderStatusText(order.status)
            binding.tvContent.text = order.fault_content
            binding.tvTotalPrice.text = "合计：" + formatMoney(order.total_price)
            binding.tvCall.setOnClickListener {
                // ACTION_DIAL opens the dialer with the shop's number filled in; it places no call
                // by itself.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.business.mobile)))
            }
            // Shown only when is_invoice_ok is exactly 1.
            binding.tvInvoice.visibility = if (order.is_invoice_ok == 1) View.VISIBLE else View.GONE
            // status is compared as a string. Status "15" with is_user_appraise 0 shows the
            // button; status "15" with is_user_appraise 1, or status "16", hides it.
            binding.tvAppraise.visibility =
                if (order.status in listOf("14", "15", "17") && order.is_user_appraise != 1) View.VISIBLE else View.GONE
            binding.tvAppraise.setOnClickListener {
                // The order travels in the intent, so IServiceOrderInfo must be a type putExtra
                // accepts, such as Parcelable or Serializable.
                context.startActivity(Intent(context, ServiceOrderAppraiseActivity::class.java).putExtra("order", order))
            }
        }

        /** Fills a part row. */
        @JvmStatic
        fun bindPart(itemView: View, part: ServiceParts) {
            itemView.findViewById<TextView>(R.id.tv_goods_name).text = part.name
            itemView.findViewById<TextView>(R.id.tv_goods_price).text = formatMoney(part.price)
            // The count is prefixed with x: plan_number 3 shows "x3".
            itemView.findViewById<TextView>(R.id.tv_goods_number).text = "x" + part.plan_number
            // The placeholder shows until the image loads.
            Glide.with(itemView).load(part.img).placeholder(R.drawable.img_pic_default)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_goods_sku_img))
        }
    }
}
