/*
 * Pages through the user's service orders in a single state taken from the "status" extra, which
 * sets both the toolbar title and the filter sent with each request. Cards are filled by
 * MyServiceOrderActivity.bindCard and bindPart. A shared base holder then sets the call, appraise
 * and invoice listeners, and its two subclasses show or hide the parts area. Refresh, load-more
 * and the OrderPayment events all go through loadPage, whose result goes to OrderListCallback2.
 */
package com.cyrivia.client.order.serviceOrder

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.address.MultiClickListener
import app.order.ui.ViewHolderTouchListener
import app.order.view.MyServiceOrderListClickListener
import app.order.view.MyServiceOrderListListener
import app.order.view.OrderListCallback2
import app.ui.InflatingBindableViewHolder
import app.viewbinding.ServiceOrderListBinding
import app.viewbinding.ServiceOrderPartsBinding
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
 * The user's service orders in one state, paged. The required "status" extra is wait_pay,
 * in_service, wait_pay_balance, wait_appraise or all. Cards call the shop, appraise and open the
 * invoice; reloads when a payment or an order change is reported.
 */
class MyServiceOrderListActivity : BaseActivity() {

    lateinit var binding: ServiceOrderListBinding

    lateinit var adapter: ServiceOrderChildAdapter

    var status = "all"

    /** The next page to request, from 1. */
    @JvmField
    var page = 1

    val pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_list)
        binding = ServiceOrderListBinding(this)
        binding.toolbar.setNavigationOnClickListener(AddressClickListener(this))
        // A missing extra falls back to "all". Any value is sent to the server as it is, and a
        // value not listed below gets the title for all orders.
        status = intent.getStringExtra("status") ?: "all"
        binding.toolbar.setTitle(when (status) {
            "wait_pay" -> "待付定金"
            "in_service" -> "服务中"
            "wait_pay_balance" -> "待付尾款"
            "wait_appraise" -> "待评价"
            else -> "全部服务订单"
        })
        // Created before the listeners and the first loadPage, all of which use it.
        adapter = ServiceOrderChildAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets paging; loadPage clears the list for page 1.
                page = 1
                loadPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request, so page holds the page being fetched.
                page++
                loadPage()
            }
        })
        // MyServiceOrderListListener code 0 listens to paySuccess and code 1 to orderUpdate, on
        // the main thread while this activity lives.
        OrderPayment.paySuccess.observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(MyServiceOrderListListener(this, 0), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
        OrderPayment.orderUpdate.observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(MyServiceOrderListListener(this, 1), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
        loadPage()
    }

    /** Requests page [page] of [status]; page 1 replaces the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun loadPage() {
        if (page == 1) {
            // Cleared and notified together, so the RecyclerView never holds positions that no
            // longer exist while page 1 loads.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        // The status filter goes with every page, so a refreshed or extended list stays in that
        // state.
        OrderApiHelper.orderApi.serviceOrderList(page, pageSize, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(OrderListCallback2(this))
    }

    /** The orders; an order with parts gets a parts card. */
    inner class ServiceOrderChildAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val data: MutableList<IServiceOrderInfo> = ArrayList()

        override fun getItemCount(): Int = data.size

        /**
         * Type 0 for an order without parts, 1 for an order with parts.
         */
        override fun getItemViewType(position: Int): Int = if (data[position].parts.isEmpty()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 0) ServiceOrderViewHolder(parent) else PartsViewHolder(parent)

        /**
         * The cast holds for every holder this adapter creates, since both holder types extend
         * ServiceOrderListViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ServiceOrderListViewHolder).bind(data[position], position)
        }
    }

    /** A service-order card: shop, status, fault, total and the action buttons. */
    open inner class ServiceOrderListViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<IServiceOrderInfo>(parent, R.layout.item_service_order) {
        /**
         * Built once per holder and shared with the subclasses, which set the parts area on the
         * same binding.
         */
        @JvmField
        val binding = ServiceOrderPartsBinding(itemView)

        override fun bind(item: IServiceOrderInfo, position: Int) {
            // Filled first, so the call and appraise listeners below replace the ones bindCard set
            // on those buttons.
            MyServiceOrderActivity.bindCard(binding, item)
            binding.tvCall.setOnClickListener(MyServiceOrderListClickListener(this@MyServiceOrderListActivity, item, 2))
            binding.tvAppraise.setOnClickListener(MyServiceOrderListClickListener(this@MyServiceOrderListActivity, item, 0))
            binding.tvInvoice.setOnClickListener(MultiClickListener(binding.tvInvoice, this@MyServiceOrderListActivity, item))
            binding.tvContent.setOnTouchListener(ViewHolderTouchListener(this))
        }
    }

    /** A card without parts. */
    inner class ServiceOrderViewHolder(parent: ViewGroup) : ServiceOrderListViewHolder(parent) {
        override fun bind(item: IServiceOrderInfo, position: Int) {
            // The base bind runs first; the plain card then hides the parts list and button that
            // the shared layout contains.
            super.bind(item, position)
            binding.recyclerView.visibility = View.GONE
            binding.tvMoreParts.visibility = View.GONE
            itemView.setOnClickListener(MultiClickListener(this, item, this@MyServiceOrderListActivity))
        }
    }

    /** A card with its parts; two parts show until "more parts" is tapped. */
    inner class PartsViewHolder(parent: ViewGroup) : ServiceOrderListViewHolder(parent) {
        override fun bind(item: IServiceOrderInfo, position: Int) {
            // The base bind runs first; this card then shows the parts list with a new adapter,
            // because a recycled card may now belong to another order.
            super.bind(item, position)
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            binding.recyclerView.adapter = PartsAdapter(item, this)
            // Three collapsed parts show two rows and the button; two parts, or an expanded card,
            // show no button.
            binding.tvMoreParts.visibility = if (!item.partsExpand && item.parts.size > 2) View.VISIBLE else View.GONE
            binding.tvMoreParts.setOnClickListener(MultiClickListener(item, this, adapter))
            itemView.setOnClickListener(MultiClickListener(this, item, this@MyServiceOrderListActivity))
        }
    }

    /** The parts of one card: two until the card is expanded, then all. */
    inner class PartsAdapter(val order: IServiceOrderInfo, val card: PartsViewHolder) :
        RecyclerView.Adapter<ServiceOrderListItemViewHolder>() {
        /**
         * Fixed when the adapter is made, so an expanded card shows all of its parts only after it
         * is rebound with a new PartsAdapter.
         */
        private val parts: List<ServiceParts> = if (order.partsExpand) order.parts else order.parts.take(2)

        override fun getItemCount(): Int = parts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ServiceOrderListItemViewHolder(parent)

        override fun onBindViewHolder(holder: ServiceOrderListItemViewHolder, position: Int) {
            holder.bind(parts[position], position)
            // A tap on a part row opens the order through the same listener type as its card.
            holder.itemView.setOnClickListener(MultiClickListener(card, order, this@MyServiceOrderListActivity))
        }
    }

    /** One part: picture, name, price and count; a touch on the picture is a touch on the row. */
    inner class ServiceOrderListItemViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<ServiceParts>(parent, R.layout.item_service_order_part) {
        override fun bind(item: ServiceParts, position: Int) {
            MyServiceOrderActivity.bindPart(itemView, item)
            itemView.findViewById<View>(R.id.iv_goods_sku_img).setOnTouchListener(ViewHolderTouchListener(this))
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
