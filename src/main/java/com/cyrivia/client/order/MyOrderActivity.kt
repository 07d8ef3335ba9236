/*
 * Shows a paged list of the user's orders for one order type, builds per-status action buttons and
 * a nested goods list for each order, ticks a one-second timer for group-buy countdowns, and
 * starts payment for an order through Alipay, WeChat, balance or offline flows. Control starts in
 * onCreate, which reads the type extra, wires the refresh layout, creates OrderListAdapter and
 * calls loadOrders. loadOrders fetches page pageNum, replaces adapter.orders, advances pageNum and
 * restarts the timer. OrderViewHolder.bindOrder renders each order and nests a GoodsListAdapter
 * whose GoodsViewHolder renders the goods lines. pageNum, orderType, adapter and timerDisposable
 * are shared by these paths, and callers set pageNum back to 1 before calling loadOrders to reload
 * from the first page.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.MultiClickListener
import app.display.DisplayUtils
import app.runtime.ErrorConsumers
import app.handler.MenuItemClickListener
import app.listener.ClickActionListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.ui.MyOrderClickListener
import app.order.ui.MyOrderUpdateConsumer
import app.order.ui.OrderActionClickListener
import app.order.ui.OrderPageObserver
import app.order.ui.ToCartObserver
import app.order.ui.ViewHolderTouchListener
import app.payment.PaymentTask
import app.recharge.PopupDialog
import toast.ToastUtils
import app.ui.InflatingBindableViewHolder
import app.util.SpanTextBuilder
import app.util.TimeFormatter
import app.wallet.PasswordPopup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.Good
import com.cyrivia.client.order.orderApi.IOrder
import com.cyrivia.client.order.orderApi.NOrder
import com.cyrivia.client.order.orderApi.NPlaceOrder
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import mivara.bindToLifecycle
import wxcallback.WxApiHolder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under /order/myOrder; the launching intent must carry a "type" string
 * extra, because onCreate reads it with a non-null assertion and throws if it is missing.
 */
@Route(path = "/order/myOrder")
class MyOrderActivity : BaseActivity() {

    /**
     * Holds the one-second interval started after each successful load; it is not passed to
     * bindToLifecycle, so it is disposed by hand before each restart and in onDestroy.
     */
    var timerDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    @JvmField
    var pageNum: Int = 1
    /**
     * Requested page size, also used as the threshold for deciding that no more pages exist.
     */
    var pageSize: Int = 10
    /**
     * Assigned in onCreate before the first loadOrders call; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: OrderListAdapter
    /**
     * Order-type filter sent with every orderList request and used to pick the toolbar title; set
     * once from the intent extra.
     */
    var orderType: String = ""
    /**
     * Balance password popup; payOrder only reads it to clear the typed password after a failed
     * balance payment, and the safe call skips this when it is null.
     */
    var balanceView: PasswordPopup? = null


    /**
     * Sets up the screen in a fixed order: layout, toolbar, filter type, refresh listeners,
     * adapter, first load, then three OrderPayment subscriptions bound to this activity's
     * lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(MyOrderClickListener(this, 0))
        // A missing extra makes this throw a NullPointerException and ends onCreate before any
        // list setup.
        orderType = intent.getStringExtra("type")!!
        // Four known type values each map to their own title; any other value, including an empty
        // string, falls through to the catch-all title.
        findViewById<Toolbar>(R.id.toolbar).setTitle(when (orderType) {
            "wait_pay" -> "待付款"
            "wait_send" -> "待发货"
            "wait_sign" -> "待收货"
            "wait_evaluate" -> "待评价"
            else -> "全部订单"
        })
        val smart_refresh: SmartRefreshLayout = findViewById(R.id.smart_refresh)
        // Pull-to-refresh reloads from page 1, while load-more requests the page number that
        // loadOrders last advanced to.
        smart_refresh.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Set before loadOrders because loadOrders itself never resets the page number.
                pageNum = 1
                loadOrders()
            }

            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Uses the current pageNum, which is already one past the last loaded page after a
                // non-empty load; the result goes to OrderPageObserver instead of loadOrders' own
                // observer.
                bindToLifecycle(OrderApiHelper.orderApi.orderList(pageNum, pageSize, orderType)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this@MyOrderActivity)
                        .subscribe(OrderPageObserver(this@MyOrderActivity))
            }
        })
        // The adapter is attached before loadOrders runs, so the success callback always has an
        // adapter whose list it can replace.
        adapter = OrderListAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        loadOrders()

        // Each of the three OrderPayment streams is handed to MyOrderUpdateConsumer with its own
        // index (0, 1, 2) and is bound to this activity, so events stop at its lifecycle end.
        bindToLifecycle(OrderPayment.payResult
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this)
                .subscribe(MyOrderUpdateConsumer(this, 0), functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)

        // Same io-to-main threading and lifecycle binding as the payResult stream, with consumer
        // index 1.
        bindToLifecycle(OrderPayment.orderUpdate
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this)
                .subscribe(MyOrderUpdateConsumer(this, 1), functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)

        // Same pattern again with consumer index 2.
        bindToLifecycle(OrderPayment.balanceUpdate
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this)
                .subscribe(MyOrderUpdateConsumer(this, 2), functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)
    }

    /**
     * Needed because the countdown timer is not tied to the lifecycle binding; without this the
     * interval would keep ticking after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
    }
    /**
     * Fetches page pageNum for orderType on the io scheduler, handles the result on the main
     * thread, and replaces the whole adapter list instead of appending to it. The LoadingObserver
     * is built with false as its second argument, unlike payOrder.
     */
    fun loadOrders() {
        bindToLifecycle(OrderApiHelper.orderApi.orderList(pageNum, pageSize, orderType)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this)
                .subscribe(object : LoadingObserver<NOrder>(this, false) {

                    // Calls the base handler first, then stops the pull-to-refresh spinner and
                    // shows the error; the list and pageNum stay as they were.
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        // finishRefresh() is called on the error path as well as on success. The layout is
                        // looked up as nullable here.
                        val smartRefreshLayout: SmartRefreshLayout? = findViewById(R.id.smart_refresh)
                        smartRefreshLayout?.finishRefresh()
                        ApiManager.showError(throwable)
                        throwable.printStackTrace()
                    }

                    // Dismisses the loading dialog, toggles the empty view, swaps in the new page,
                    // advances pageNum when the page had data, signals end of data on a short page
                    // and restarts the countdown timer.
                    override fun onSuccess(result: NOrder) {
                        val nOrder = result as NOrder
                        loadingDialog?.dismissLater()
                        // The empty view is driven by this page alone, so an empty reply hides the
                        // list content and shows tv_empty.
                        findViewById<TextView>(R.id.tv_empty).visibility = if (nOrder.data.isEmpty()) View.VISIBLE else View.GONE

                        val smartRefreshLayout: SmartRefreshLayout? = findViewById(R.id.smart_refresh)
                        smartRefreshLayout?.finishRefresh()
                        // Both branches clear the adapter list first. An empty reply leaves
                        // pageNum unchanged, while a non-empty one replaces the list and moves to
                        // the next page.
                        if (nOrder.data.size == 0) {
                            adapter.orders.clear()
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.orders.clear()
                            adapter.orders.addAll(nOrder.data)
                            adapter.notifyDataSetChanged()
                            // After page 1 returns 10 orders, pageNum becomes 2, so the next
                            // onLoadMore asks for page 2.
                            pageNum++
                        }
                        // A page shorter than pageSize triggers finishLoadMoreWithNoMoreData() on the refresh layout, for
                        // example 7 results with a pageSize of 10.
                        if (nOrder.data.size < pageSize) {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
                        }

                        // Disposing the previous timer before starting a new one keeps only one
                        // interval running, so repeated reloads do not stack tickers that each
                        // fire the update consumer.
                        if (timerDisposable != null) {
                            timerDisposable!!.dispose()
                        }

                        // ticks every second to refresh the group-buy countdowns
                        timerDisposable = io.reactivex.rxjava3.core.Observable.interval(0, 1, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(MyOrderUpdateConsumer(this@MyOrderActivity, 3),
                                        functions.RxFunctions.ON_ERROR_MISSING,
                                        functions.RxFunctions.EMPTY_ACTION)
                    }
                })
    }

    /**
     * Places a unified payment request for orderId with the given payType; passwd defaults to
     * empty and only matters for balance payments. The response picks the client-side payment
     * flow.
     */
    fun payOrder(orderId: String, payType: String, passwd: String = "") {
        bindToLifecycle(OrderApiHelper.unipayOrder(orderId, payType, passwd)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), this)
                .subscribe(object : LoadingObserver<NPlaceOrder>(this@MyOrderActivity, true) {
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        throwable.printStackTrace()
                        ApiManager.showError(throwable)
                        // On a failed balance payment the password field of the popup is emptied
                        // so the user can type it again.
                        if (payType == "balance") {
                            balanceView?.passwordView?.setText("")
                        }
                    }

                    override fun onSuccess(result: NPlaceOrder) {
                        val nPlaceOrder = result as NPlaceOrder
                        loadingDialog?.dismissLater()
                        // Only the four listed payType values start a flow; any other value skips
                        // the when but still reaches the markPaid call below.
                        when (payType) {
                            "alipay" -> {
                                val string = nPlaceOrder.data.ali_string
                                // Asks the package manager whether any activity can handle the
                                // alipays scheme; a null component means no handler is installed
                                // and only a toast is shown.
                                val payIntent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                                val componentName = payIntent.resolveActivity(packageManager)
                                if (componentName != null) {
                                    // PaymentTask runs inside Single.create on the io scheduler
                                    // with the server's ali_string, and its result is delivered to
                                    // MenuItemClickListener on the main thread.
                                    io.reactivex.rxjava3.core.Single.create(PaymentTask(this@MyOrderActivity, string, 0))
                                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(MenuItemClickListener(this@MyOrderActivity), ErrorConsumers.eventErrorConsumer)
                                } else {
                                    ToastUtils.show(this@MyOrderActivity, "请先安装支付宝App")
                                }
                            }
                            "wechat" -> {
                                val data = nPlaceOrder.data
                                // Checks through the shared WeChat API holder whether the app is
                                // installed before building any request.
                                if (!WxApiHolder.wxApi.isWXAppInstalled) {
                                    ToastUtils.show(this@MyOrderActivity, "请先安装微信App")
                                } else {
                                    // Every PayReq field except packageValue comes straight from
                                    // the server's place-order data; sendReq only hands the
                                    // request to the WeChat app.
                                    val request = PayReq()
                                    request.appId = data.appid
                                    request.partnerId = data.mch_id
                                    request.prepayId = data.prepay_id
                                    request.packageValue = "Sign=WXPay" //微信sdk写死的"Sign=WXPay"
                                    request.nonceStr = data.nonce_str
                                    request.timeStamp = data.timestamp
                                    request.sign = data.appsign
                                    WxApiHolder.wxApi.sendReq(request)
                                }
                            }
                            "balance" -> {
                                // The balance payment is already settled by the server call, so
                                // the screen jumps to the result page and closes this list.
                                startActivity(Intent(this@MyOrderActivity, PayResultActivity::class.java))
                                finish()
                            }
                            "offline" -> {
                                // Shows the offline-payment popup and then attaches
                                // OrderDismissCallback, which runs with this activity when the
                                // popup is dismissed.
                                PopupDialog(this@MyOrderActivity).apply {
                                    show()
                                    dismissCallback = OrderDismissCallback(this@MyOrderActivity)
                                }
                            }
                        }
                        // Runs for every payType once the server call succeeds, recording the
                        // order as paid and setting the global payment kind to OrderPay.
                        OrderPayment.markPaid(orderId)
                        OrderPayment.payType = OrderPayment.PayType.OrderPay
                    }
                })
    }

    /**
     * Adapter over the activity's order list; both bind paths call bindOrder, except that a
     * non-empty payload list only refreshes the group-buy countdown text.
     */
    inner class OrderListAdapter : RecyclerView.Adapter<OrderViewHolder>() {

        /**
         * Filled and cleared only by loadOrders; notifyDataSetChanged must follow each change so
         * the RecyclerView sees the new contents.
         */
        @JvmField
        val orders: MutableList<IOrder> = ArrayList()

        override fun getItemCount(): Int {
            return orders.size
        }

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            holder.bindOrder(orders[position])
        }

        /**
         * A partial bind with payloads skips rebuilding buttons and goods and only recomputes the
         * countdown label, which keeps the per-second ticks light.
         */
        override fun onBindViewHolder(holder: OrderViewHolder, position: Int, payloads: MutableList<Any?>) {
            if (payloads.isEmpty()) {
                holder.bindOrder(orders[position])
            } else {
                // The label shows countdown minus elapsed time: 3600 and 3540 give
                // formatSeconds(60). A countdown below the elapsed time changes nothing here.
                if (orders[position].groupBuyCountdown > orders[position].groupBuyAccumulativeTime) {
                    holder.itemView.findViewById<RoundedTextView>(R.id.tv_group_buying)
                            .text = "拼团中,剩余${TimeFormatter.formatSeconds((orders[position].groupBuyCountdown - orders[position].groupBuyAccumulativeTime).toInt())}"
                } else if (orders[position].groupBuyCountdown == orders[position].groupBuyAccumulativeTime) {
                    // When elapsed time exactly equals the countdown, the whole list reloads from
                    // page 1 so the order's new status comes from the server.
                    pageNum = 1
                    loadOrders()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
            return OrderViewHolder(parent)
        }
    }

    /**
     * Inflates order_list_item for one order; bind from the base holder and the adapter both go
     * through bindOrder.
     */
    inner class OrderViewHolder internal constructor(parent: ViewGroup) : InflatingBindableViewHolder<IOrder>(parent, R.layout.order_list_item) {

        override fun bind(model: IOrder, position: Int) {
            bindOrder(model)
        }

        /**
         * Rebuilds every order row from scratch, since holders are recycled and may still show
         * another order's buttons, tag or goods.
         */
        fun bindOrder(model: IOrder) {
            itemView.findViewById<TextView>(R.id.tv_store_name).text = model.business.name
            // Hidden first on every bind; only status "9" shows it again, so a recycled group-buy
            // row does not leak its tag.
            itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).visibility = View.GONE

            // Built on every bind with its click listener, but only statuses "1", "2", "5", "8"
            // (when is_appraise is 1) and "9" add it to the row.
            val tvAppraise = TextView(this@MyOrderActivity).apply {
                background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                text = context.getString(R.string.evaluate)
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            tvAppraise.setOnClickListener(MyOrderClickListener(this@MyOrderActivity, 1))

            // Each handled status sets the status text, clears ll_tag and adds its own buttons
            // with 10dp left margins. The numbers passed to OrderActionClickListener tell the
            // listener which button was pressed.
            when (model.status) {
                "0" -> {
                    itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.unpaid)
                    val tvCancel = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.cancel_order)
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val tvPay: TextView = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_orange)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.check_out)
                        setTextColor(Color.parseColor("#ffffff"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    // removeAllViews before adding keeps a recycled row from piling up buttons
                    // from earlier binds.
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvCancel, layoutParams)

                    // Offline-paid orders get only the cancel button, but the pay button still
                    // gets its listener even when it is not added.
                    if (model.payWay != "offline") {
                        itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvPay, layoutParams)
                    }
                    tvCancel.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 0))
                    tvPay.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 1))
                }
                "1" -> {
                    itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.wait_preliminary_examination)

                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvAppraise, layoutParams)
                }
                "2" -> {
                    itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.signed)
                    val tvLook = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.look_logistics)
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvAppraise, layoutParams)
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvLook, layoutParams)

                    tvLook.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 2))
                }
                "3" -> {
                    itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.has_been_sent)

                    val tvAfterSale = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.apply_for_after_sale)
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val tvForce = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_orange)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.confirm_forcefully_collected)
                        setTextColor(Color.parseColor("#ffffff"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvAfterSale, layoutParams)
                    // Orders whose type is "2" get only the after-sale button; others also get the
                    // forced-receipt button and its listener.
                    if (model.type != "2") {
                        itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvForce, layoutParams)
                        tvForce.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 3))
                    }
                }
                "5" -> {
                    itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.wait_send)
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvAppraise, layoutParams)
                }
                "8" -> {
                    val tvLook = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.look_logistics)
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val tvInvoice = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.apply_for_invoice)
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val tvComment = TextView(this@MyOrderActivity).apply {
                        background = androidx.core.content.ContextCompat.getDrawable(this@MyOrderActivity, R.drawable.state_tv_white)
                        setPadding(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f), DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(5f))
                        text = context.getString(R.string.go_evaluate)
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }

                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    // The invoice button is added first, so when present it sits leftmost in the
                    // row.
                    if (model.is_invoice_ok == 1) {
                        itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvInvoice, layoutParams)
                    }

                    // is_appraise equal to 1 selects the complete status with evaluate and
                    // logistics buttons; any other value selects the other status text with only
                    // the go-evaluate button.
                    if (model.is_appraise == 1) {
                        itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.complete)
                        itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvAppraise, layoutParams)
                        itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvLook, layoutParams)
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_order_status).text = getString(R.string.has_been_evaluated)
                        itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvComment, layoutParams)
                    }

                    tvLook.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 4))
                    tvInvoice.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 5))
                    tvComment.setOnClickListener(OrderActionClickListener(this@MyOrderActivity, model, 6))
                }
                "9" -> {
                    itemView.findViewById<TextView>(R.id.tv_order_status).text = "拼团中"
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).visibility = View.VISIBLE

                    // Same countdown rule as the partial bind: 7200 against 7000 shows
                    // formatSeconds(200), and an exact match reloads from page 1.
                    if (model.groupBuyCountdown > model.groupBuyAccumulativeTime) {
                        itemView.findViewById<RoundedTextView>(R.id.tv_group_buying)
                                .text = "拼团中,剩余${TimeFormatter.formatSeconds((model.groupBuyCountdown - model.groupBuyAccumulativeTime).toInt())}"
                    } else if (model.groupBuyCountdown == model.groupBuyAccumulativeTime) {
                        pageNum = 1
                        loadOrders()
                    }

                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(DisplayUtils.dpToPx(10f), 0, 0, 0)

                    itemView.findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.ll_tag).addView(tvAppraise, layoutParams)
                }
            }

            // Builds the summary line from styled spans: item count and saving in grey, then the
            // amount paid with its whole part larger than its fraction.
            val tvTotalPrice: TextView = itemView.findViewById(R.id.tv_total_price)
            val stbTotalPrice = SpanTextBuilder(tvTotalPrice)
                    .append("共${model.count}件，优惠¥")
                    .size(12)
                    .bold(true)
                    .color(Color.parseColor("#999999"))

            // redbag_fee is divided by 100 as a double and formatted with only_money_format.
            val price = model.redbag_fee //优惠券
            val savePrice = AppGlobals.context
                    .getString(R.string.only_money_format, price.toDouble() / 100)
            // total_price is split with integer division and a remainder padded to two digits, so
            // 1205 renders as 12 then .05 and 12340 as 123 then .40.
            stbTotalPrice.newSpan()
                    .append(savePrice)
                    .size(14)
                    .bold(true)
                    .color(Color.parseColor("#999999"))
                    .newSpan().append("  实付款¥")
                    .size(14)
                    .bold(true)
                    .color(Color.parseColor("#333333"))

                    .append((model.total_price / 100).toString())
                    .size(18)
                    .bold(true)
                    .color(Color.parseColor("#333333"))
                    .append("." + String.format(Locale.getDefault(), "%02d", model.total_price % 100))
                    .size(12)
                    .bold(true)
                    .color(Color.parseColor("#333333"))
                    .build()

            // The nested goods list is set up to lay out all its items inside the row without
            // scrolling or taking focus, so the outer list does the scrolling.
            itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this@MyOrderActivity, LinearLayoutManager.VERTICAL, false)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
            // A new GoodsListAdapter is created on every bind, wrapping the order's goods list as
            // it is.
            itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = GoodsListAdapter(model.goods)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).setOnTouchListener(ViewHolderTouchListener(this))
            // Row taps go to MultiClickListener with this holder, the order and the activity;
            // store-name taps go to ClickActionListener.
            itemView.setOnClickListener(MultiClickListener(this, model, this@MyOrderActivity))
            itemView.findViewById<TextView>(R.id.tv_store_name).setOnClickListener(ClickActionListener(this, model))
        }
    }

    /**
     * Read-only adapter over one order's goods; goods is never changed here after construction.
     */
    inner class GoodsListAdapter(data: List<Good>) : RecyclerView.Adapter<GoodsViewHolder>() {

        var goods: List<Good> = data

        override fun getItemCount(): Int {
            return goods.size
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.bindGood(goods[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            return GoodsViewHolder(parent)
        }
    }

    /**
     * Inflates order_item for a single goods line.
     */
    inner class GoodsViewHolder internal constructor(parent: ViewGroup) :
            InflatingBindableViewHolder<Good>(parent, R.layout.order_item) {

        override fun bind(model: Good, position: Int) {
            bindGood(model)
        }

        /**
         * Renders name, current and original price, SKU text, quantity and image for one goods
         * line.
         */
        fun bindGood(model: Good) {
            itemView.findViewById<TextView>(R.id.tv_goods_name).text = model.goods_name
            val statementPrice: TextView = itemView.findViewById(R.id.tv_goods_price)
            val stbPrice = SpanTextBuilder(statementPrice)
                    .newSpan().append("¥")
                    .size(12)
                    .bold(true)
                    .color(Color.parseColor("#333333"))
            val price = model.price //现价
            // The current price is divided by 100 as a double before formatting, so 1999 is passed
            // to the format as 19.99.
            stbPrice.newSpan().append(AppGlobals.context.getString(R.string.only_money_format, price.toDouble() / 100))
                    .size(16)
                    .bold(true)
                    .color(Color.parseColor("#333333"))
                    .build()

            val statementOriginalPrice: StrikeTextView = itemView.findViewById(R.id.tv_original_price)
            val stbOriginalPrice: SpanTextBuilder = SpanTextBuilder(statementOriginalPrice)

            // The original price goes through money_format rather than only_money_format, after
            // the same division by 100, and is drawn struck through.
            val priceText = AppGlobals.context.getString(R.string.money_format, model.original_price.toDouble() / 100)
            stbOriginalPrice.newSpan()
                    .append(priceText)
                    .size(12)
                    .bold(true)
                    .color(Color.parseColor("#808080"))
                    .strike(true)
                    .build()

            // the struck-through original price only shows when it differs from the current price
            itemView.findViewById<StrikeTextView>(R.id.tv_original_price).visibility = if (model.price != model.original_price) View.VISIBLE else View.GONE

            itemView.findViewById<TextView>(R.id.tv_goods_sku_name).text = model.goods_sku_name
            // The quantity is shown with a leading asterisk, for example "*3".
            itemView.findViewById<TextView>(R.id.tv_goods_number).text = "*${model.number}"
            // The SKU image falls back to img_pic_default as placeholder and on error.
            com.bumptech.glide.Glide.with(this@MyOrderActivity).load(model.goods_sku_img) //商品图片
                    .apply(com.bumptech.glide.request.RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.dpToPx(10f)))
                            .placeholder(R.drawable.img_pic_default)
                            .error(R.drawable.img_pic_default))
                    .into(itemView.findViewById<AppCompatImageView>(R.id.iv_goods_sku_img))
        }
    }

    /**
     * The companion holds a page-number constant and a static helper that needs an activity passed
     * in explicitly.
     */
    companion object {
        /** The first page of the order list. */
        const val INITIAL_PAGE = 1

        @JvmStatic
        fun loadTransaction(activity: MyOrderActivity, transId: String) {
            bindToLifecycle(OrderApiHelper.orderApi.orderAgain(transId)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), activity)
                    .subscribe(ToCartObserver(activity))
        }
    }
}
