/*
 * Lists wallet billing records with pull-to-refresh and load-more. Requests to
 * PayQueryApi.api.billingList run on an IO thread, and their results arrive on the main thread,
 * bound to the fragment's lifecycle. BillingListCallback then writes the records into
 * BillingAdapter.items and updates the refresh layout and the empty view. onCreateView creates the
 * binding. onActivityCreated then builds presenter and adapter, attaches the listeners and loads
 * page 1. BillingViewHolder renders each row's time, amount and colour-coded status.
 */
package app.wallet

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener2.ActivityActionCallback
import app.listener3.ActionClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import app.ui.BindableViewHolder
import app.viewbinding.BillingItemBinding
import databinding.BillingListBinding
import mivara.bindToLifecycle
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseFragment
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.walletApi.BillingDetails
import com.cyrivia.client.wallet.walletApi.NBillingList
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BillingListFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. BillingListCallback also reads it to stop the refresh and
     * load-more indicators.
     */
    lateinit var binding: BillingListBinding
    /**
     * Holds the current page number. It is created in onActivityCreated, so loadFirstPage must not
     * run before that point.
     */
    lateinit var presenter: PageCounter
    lateinit var adapter: BillingAdapter

    /**
     * Resets the page counter to 1 and requests the first 10 records. This serves both the initial
     * load and pull-to-refresh, and BillingListCallback handles the response.
     */
    fun loadFirstPage() {
        presenter.page = 1
        PayQueryApi.api.billingList(1, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(BillingListCallback(this, requireContext()))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = PageCounter()
        binding.refreshLayout.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadFirstPage()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Requests presenter.page + 1 but does not change presenter.page here, so any
                    // advance of the counter depends on app.wallet.BillingListCallback.
                    PayQueryApi.api.billingList(presenter.page + 1, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindToLifecycle(this@BillingListFragment)
                        .subscribe(app.wallet.BillingListCallback(this@BillingListFragment, requireContext()))
                }
            })
        }
        adapter = BillingAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Listens to OrderPayment.balanceUpdate for the fragment's lifetime and passes each event
        // to ActivityActionCallback on the main thread.
        OrderPayment.balanceUpdate
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(ActivityActionCallback(this))
        // Runs last so the adapter and refresh listener are already in place when the first
        // response arrives.
        loadFirstPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BillingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    inner class BillingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Backing list for the adapter. BillingListCallback changes it directly and then calls
         * notifyDataSetChanged.
         */
        val items = ArrayList<BillingDetails>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only BillingViewHolder, whatever
            // the viewType.
            val vh = holder as BillingViewHolder
            vh.bind(items[position], position)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = BillingItemBinding.inflate(layoutInflater, parent, false)
            return BillingViewHolder(binding)
        }
    }

    inner class BillingViewHolder(private val binding: BillingItemBinding) :
        BindableViewHolder<BillingDetails>(binding.root) {

        override fun bind(model: BillingDetails, position: Int) {
            binding.let {
                it.remark.text = model.remark
                // create_time is treated as seconds and multiplied by 1000L to get milliseconds;
                // the Long literal keeps the product from overflowing Int. A new formatter is
                // built on each bind, using the device locale.
                it.createTime.text = SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.getDefault()).format(
                    Date(model.create_time * 1000L))
                // money is divided by 100.0 before formatting, so 1250 is passed to money_format
                // as 12.5. Action "inc" adds a plus sign, "dec" adds a minus sign, and any other
                // action leaves the text empty.
                it.money.text = run {
                    when(model.action) {
                        "inc" -> "+ ${AppGlobals.context.getString(R.string.money_format, model.money / 100.0)}"
                        "dec" -> "- ${AppGlobals.context.getString(R.string.money_format, model.money / 100.0)}"
                        else -> ""
                    }
                }
                when (model.status) { //1-在路上，2-可提现，3-已失效 4-提现中 5-已到账 6-已提现
                    "1" -> {
                        binding.status.setBackgroundColor(Color.parseColor("#ee761c"))
                        binding.status.text = "在路上"
                    }
                    "2" -> {
                        binding.status.setBackgroundColor(Color.parseColor("#f8b551"))
                        binding.status.text = "可提现"
                    }
                    "3" -> {
                        binding.status.setBackgroundColor(Color.parseColor("#909090"))
                        binding.status.text = "已失效"
                    }
                    "4" -> {
                        binding.status.setBackgroundColor(Color.parseColor("#d03030"))
                        binding.status.text = "提现中"
                    }
                    "5" -> {
                        binding.status.setBackgroundColor(Color.parseColor("#ff3535"))
                        binding.status.text = "已到账"
                    }
                    "6" -> {
                        binding.status.setBackgroundColor(Color.parseColor("#3CB035"))
                        binding.status.text = "已提现"
                    }
                    else -> {
                        // Any status outside 1 to 6 gets the same grey as status "3" and an
                        // unknown label.
                        binding.status.setBackgroundColor(Color.parseColor("#909090"))
                        binding.status.text = "未知"
                    }
                }
            }

            // Each bind replaces the click listener, so a recycled row acts on the model it
            // currently shows.
            binding.root.setOnClickListener(ActionClickListener(this@BillingListFragment, model))
        }
    }

    /**
     * Shared by the first-page and load-more requests. host gives the callback access to the
     * fragment's binding, adapter and view.
     */
    class BillingListCallback(val host: BillingListFragment, context: Context) : LoadingObserver<Any>(context, true) {
        override fun onError(e: Throwable) {
            super.onError(e)
            e.printStackTrace()
            ApiManager.showError(e)
            host.binding.refreshLayout.finishRefresh()
        }

        override fun onSuccess(value: Any) {
            value as NBillingList
            loadingDialog?.dismissLater()
            host.binding.refreshLayout.finishRefresh()
            host.adapter.items.clear()
            host.adapter.items.addAll(value.data)
            host.adapter.notifyDataSetChanged()
            // tv_empty is found through requireView, so the fragment's view must still exist at
            // this point. The empty view is shown only when the returned page has no records.
            host.requireView().findViewById<View>(R.id.tv_empty).visibility =
                if (value.data.isEmpty()) View.VISIBLE else View.GONE
            // A page shorter than the requested size of 10 ends load-more. A page of exactly 10
            // leaves load-more enabled, so one more request can follow.
            if (value.data.size < 10) {
                host.binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    companion object {
        const val defaultPage = 0

    }
}
