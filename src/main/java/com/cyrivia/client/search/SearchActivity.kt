/*
 * Runs a product search screen: the keyword typed into the box drives paged server searches, and
 * the results list mixes single-goods rows with group-buy rows. search() always restarts from page
 * 1. It saves the keyword to local history, fetches ten rows, replaces the list and restarts a
 * one-second interval that feeds SearchConsumer. Load-more instead asks for the page after
 * presenter.page and hands the reply to SearchResultCallback. Countdowns compare deadlines against
 * each result's accumulativeTime, and a countdown that runs out while a row is bound or refreshed
 * launches a new search. The state shared across these paths is keyword, presenter.keyword and
 * page, searchTimer and a background HandlerThread whose Handler other classes can post to.
 */
package com.cyrivia.client.search

import androidx.activity.result.contract.ActivityResultContracts
import search.VoicePermissionCallback

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TextSpanHelper
import app.address.MultiClickListener
import app.cart.CartRepository
import com.bumptech.glide.request.RequestOptions
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.ui.ServiceOrderAddressCallback as ActionClickListener
import app.ui.BindableViewHolder
import app.ui.LifecycleViewHolder
import app.util.describeCondition
import app.util.formatMoney
import app.util.TimeFormatter
import app.viewbinding.UpdateDialogBinding
import com.alibaba.idst.nui.NativeNui
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.R
import com.cyrivia.client.main.Group
import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.redbag.RedBag
import com.cyrivia.client.search.model.SearchHistoryModel
import com.cyrivia.client.widget.CountedImageView
import com.cyrivia.client.widget.StrikeTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import mivara.bindToLifecycle
import app.display.DisplayUtils
import errors.ErrorConsumers
import history.HistorySavedConsumer
import search.HotSearchCallback
import search.SearchClickListener
import search.SearchConsumer
import search.SearchHistoryCallback
import search.SearchHistoryViewModel
import search.SearchPresenter
import search.SearchResultCallback
import search.SearchResultClickListener
import search.VoiceSearchHelper
import toast.ToastUtils
import ui.editaction.TextViewEditorActionObservable
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Most of the wiring is delegated to numbered callback objects (SearchClickListener,
 * SearchConsumer, SearchResultClickListener) that receive this activity and reach back into its
 * public members.
 */
class SearchActivity : BaseActivity() {

    /**
     * Holds the keyword and page of the last submitted search, which load-more reuses; it is
     * assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SearchPresenter
    lateinit var adapter: SearchResultAdapter
    /**
     * The interval started after a successful first-page search; it is disposed before each
     * restart and in onDestroy, so this code keeps at most one ticking.
     */
    private var searchTimer: Disposable? = null
    var searchPending = false
    /**
     * Created and started in onCreate and quit in onDestroy; processHandler is null until onCreate
     * has run.
     */
    private var processThread: HandlerThread? = null
    var processHandler: Handler? = null
    /**
     * Text the next search() submits; a blank value makes search() show a toast and return without
     * saving history or calling the API.
     */
    private var keyword: String = ""

    /** Asks for RECORD_AUDIO for voice search (SearchClickListener 3). */
    val voicePermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), VoicePermissionCallback(this))

    /** The keyword the search button reads from the box ([keyword] under the listeners' name). */
    var mKeyword: String
        get() = keyword
        set(value) {
            // Writes the same backing field as setKeyword, so either path changes what search()
            // reads.
            keyword = value
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups return null
        // and the casts fail.
        setContentView(R.layout.activity_search)
        // ViewModelProvider keeps the history view model across configuration changes, so the
        // presenter wraps the same history source after a rotation.
        presenter = SearchPresenter(ViewModelProvider(this).get(SearchHistoryViewModel::class.java))
        this.findViewById<ImageView>(R.id.back).setOnClickListener(SearchClickListener(this, 0))
        findViewById<EditText>(R.id.search_input).requestFocus()
        // Only editor actions whose id is IME_ACTION_SEARCH pass the filter and reach
        // SearchConsumer(this, 0); other keyboard actions are dropped.
        TextViewEditorActionObservable(findViewById<EditText>(R.id.search_input)) {
            it.actionId == EditorInfo.IME_ACTION_SEARCH
        }.subscribe(SearchConsumer(this, 0))
        this.findViewById<EditText>(R.id.search_input).addTextChangedListener(object :
            TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only blank text acts here: it switches back to the entry layout, mirroring
            // showSearchResults. Non-blank typing leaves whichever layout is showing unchanged.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    // 输入为空时回到搜索入口
                    this@SearchActivity.findViewById<TextView>(R.id.search_btn).visibility = View.VISIBLE
                    this@SearchActivity.findViewById<CountedImageView>(R.id.cart_btn_container).visibility =
                        View.GONE
                    this@SearchActivity.findViewById<LinearLayout>(R.id.search_entry_container).visibility =
                        View.VISIBLE
                    this@SearchActivity.findViewById<FrameLayout>(R.id.search_result_container).visibility =
                        View.GONE
                }
            }

        })
        findViewById<TextView>(R.id.search_btn).setOnClickListener(SearchClickListener(this,1))
        // Observing with the activity as lifecycle owner stops cart-count updates once the
        // activity is destroyed.
        CartRepository.cartCount.observe(this, SearchConsumer(this, 1))
        this.findViewById<CountedImageView>(R.id.cart_btn_container)
            .setOnClickListener(SearchClickListener(this, 2))
        this.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Pull-to-refresh reruns the full page-1 search, including a new history insert for
            // the current keyword.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                search()
            }

            // Uses presenter.keyword, which is the last submitted keyword and not the current box
            // text, and asks for presenter.page + 1 with page size 10. presenter.page is not
            // advanced here.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                ApiManager.searchApi.search(presenter.keyword, presenter.page + 1, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(this@SearchActivity)
                    .subscribe(SearchResultCallback(this@SearchActivity))
            }

        })
        // A fixed size lets the list skip its own relayout when only item contents change; the
        // adapter is attached before any search can fill it.
        this.findViewById<RecyclerView>(R.id.search_result).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this.findViewById<RecyclerView>(R.id.search_result).setHasFixedSize(true)
        this.adapter = SearchResultAdapter()
        this.findViewById<RecyclerView>(R.id.search_result).adapter = this.adapter
        presenter.historyUpdates.subscribe(SearchConsumer(this, 2))
        this.findViewById<RoundedTextView>(R.id.speak).setOnClickListener(SearchClickListener(this,3))
        // The looper exists only after start(), so the thread must be started before the Handler
        // is built from it.
        val thread = HandlerThread("process_thread")
        processThread = thread
        thread.start()
        processHandler = Handler(processThread!!.looper)
        // Network hot searches go to HotSearchCallback, while loadHotSearch separately reads the
        // locally stored history rows.
        ApiManager.searchApi.hotSearch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@SearchActivity)
            .subscribe(HotSearchCallback(this@SearchActivity))
        loadHotSearch()

        //判断是否需要获取搜索词关键词
        if (AppPrefs.getLong(AppPrefs.PrefKey.InAWordExpireTime) < System.currentTimeMillis() / 1000) {
            ApiManager.searchApi.inAWord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this@SearchActivity)
                .subscribe(SearchHistoryCallback(this))
        } else {
            VoiceSearchHelper.showInAWord(this, findViewById<EditText>(R.id.search_input))
        }
    }

   /**
    * Disposing the timer stops its ticks from reaching a destroyed activity, and quitSafely lets
    * messages already due finish before the looper ends.
    */
   override fun onDestroy() {
        super.onDestroy()
       searchTimer?.dispose()
       processThread?.quitSafely()
    }

    /**
     * The NativeNui singleton is released every time the activity stops, not only when it is
     * destroyed.
     */
    override fun onStop() {
        super.onStop()
        NativeNui.GetInstance().release()
    }

    /**
     * Inverse of the blank-text branch in onCreate: it hides the entry layout and search button
     * and shows the results and cart button.
     */
    fun showSearchResults() {
        this@SearchActivity.findViewById<EditText>(R.id.search_input).clearFocus()
        this@SearchActivity.findViewById<TextView>(R.id.search_btn).visibility = View.GONE
        this@SearchActivity.findViewById<CountedImageView>(R.id.cart_btn_container).visibility =
            View.VISIBLE
        this@SearchActivity.findViewById<LinearLayout>(R.id.search_entry_container).visibility =
            View.GONE
        this@SearchActivity.findViewById<FrameLayout>(R.id.search_result_container).visibility =
            View.VISIBLE
    }
    /**
     * Reads every saved history row on an IO thread and delivers the list on the main thread to
     * SearchConsumer(this, 4), bound to the activity lifecycle.
     */
    fun loadHotSearch(){
        presenter.viewModel.repository.dao.queryAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@SearchActivity)
            .subscribe(SearchConsumer(this@SearchActivity, 4))
    }
    /**
     * Starts a first-page search: it checks for a blank keyword, copies the keyword into the
     * presenter, resets page to 1, stores a history row and requests ten results.
     */
    fun search() {
        if (this@SearchActivity.keyword.isBlank()) {
            ToastUtils.show(this@SearchActivity, "请输入要搜索的内容")
            return
        }
        presenter.keyword = this@SearchActivity.keyword
        presenter.page = 1
        // 保存搜索历史
        val model = SearchHistoryModel()
        model.timestamp = System.currentTimeMillis()
        model.content = this@SearchActivity.keyword
        // Unlike the search request, this insert is not bound to the lifecycle, so it completes
        // even if the activity closes first. Failures go to ErrorConsumers.DEFAULT.
        presenter.viewModel.repository.dao.insert(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HistorySavedConsumer(presenter), ErrorConsumers.DEFAULT)
        ApiManager.searchApi.search(this@SearchActivity.keyword, presenter.page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@SearchActivity)
            .subscribe(object : LoadingObserver<NSearchResult>(this@SearchActivity, false) {
                override fun onSuccess(tNSearchResult: NSearchResult) {
                    loadingDialog?.dismissLater()
                    // The keyboard is hidden through the input's window token on both success and
                    // error.
                    val views = arrayOf<View>(this@SearchActivity.findViewById<EditText>(R.id.search_input))
                    val inputMethodManager: InputMethodManager =
                        this@SearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    for (view in views) {
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // The empty label depends on this response alone, so a refresh that returns
                    // nothing shows it even if rows were visible before.
                    this@SearchActivity.findViewById<TextView>(R.id.tv_empty).visibility =
                        if (tNSearchResult.data.isEmpty()) View.VISIBLE else View.GONE
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                        .finishRefresh()
                    // Page 1 replaces the list rather than appending, so the whole data set is
                    // reported as changed.
                    this@SearchActivity.adapter.results.clear()
                    this@SearchActivity.adapter.results.addAll(tNSearchResult.data)
                    this@SearchActivity.adapter.notifyDataSetChanged()
                    // A short page means the server has no more rows. For example, seven rows
                    // disable load-more, while exactly ten rows keep it enabled even if nothing
                    // remains.
                    if (tNSearchResult.data.size < 10) {
                        this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                            .finishLoadMoreWithNoMoreData()
                    }

                    // 启动加时间的定时器
                    this@SearchActivity.searchTimer?.dispose()
                    this@SearchActivity.searchTimer =
                        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                SearchConsumer(
                                    this@SearchActivity,
                                    3
                                )
                            )
                }

                // Stopping the refresh spinner here is needed because onSuccess is skipped.
                // Existing results stay in the list.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                        .finishRefresh()
                    val views = arrayOf<View>(this@SearchActivity.findViewById<EditText>(R.id.search_input))
                    val inputMethodManager: InputMethodManager =
                        this@SearchActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    for (view in views) {
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    ApiManager.showError(e)
                    e.printStackTrace()
                }
            })
    }


    /**
     * Same effect as assigning mKeyword; it does not trigger a search.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * Its rows belong to the activity, and search() clears and refills results directly.
     */
    inner class SearchResultAdapter : RecyclerView.Adapter<SearchResultHolder>() {
        val results: MutableList<SearchResult> = ArrayList()
        val viewTypeGoods = 1
        val viewTypeGroup = 2

        override fun getItemCount() = results.size

        /**
         * A row whose goods name is non-blank renders as goods; a name such as "" or "  " makes it
         * a group-buy row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (!results[position].goods.name.isBlank()) viewTypeGoods else viewTypeGroup
        }

        /**
         * Only the two types returned by getItemViewType reach here, so the exception guards
         * against an unexpected value.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultHolder {
            return when (viewType) {
                viewTypeGoods -> GoodsHolder(parent)
                viewTypeGroup -> GroupHolder(parent)
                else -> throw IllegalArgumentException("unknown viewType: $viewType")
            }
        }

        override fun onBindViewHolder(holder: SearchResultHolder, position: Int) {
            holder.bind(results[position], position)
        }
    }

    /**
     * Base holder for both row kinds; LifecycleViewHolder supplies the lifecycleRegistry that each
     * bind moves to STARTED.
     */
    open inner class SearchResultHolder(
        group: ViewGroup,
        resId: Int
    ) : LifecycleViewHolder<SearchResult>(group, resId)

    inner class GoodsHolder(group: ViewGroup) : SearchResultHolder(group, R.layout.goods_item) {

        override fun bind(model: SearchResult, position: Int) {
            this.lifecycleRegistry.currentState = Lifecycle.State.STARTED
            // Prefers the SKU matching recommendSkuId and falls back to the first one; an empty
            // skuList makes skuList[0] throw IndexOutOfBoundsException.
            val sku =
                model.goods.skuList.firstOrNull { it.id == model.goods.recommendSkuId }
                    ?: model.goods.skuList[0]
            Glide.with(this@SearchActivity)
                .load(sku.imageUrl)
                .into(this.itemView.findViewById<RoundedImageView>(R.id.goods_thumbnail))
            this.itemView.findViewById<TextView>(R.id.goods_name).text = model.goods.name
            this.itemView.findViewById<TextView>(R.id.goods_spec).text = model.goods.skuList[0].name
            // Rows are recycled, so old chips are removed before adding one text chip per RedBag,
            // each labelled by describeCondition with dp-based padding.
            val redbags: FlexboxLayout = itemView.findViewById(R.id.goods_redbag_container)
            if (model.goods.redBags.isEmpty()) {
                redbags.visibility = View.GONE
            } else {
                redbags.visibility = View.VISIBLE
                itemView.findViewById<FlexboxLayout>(R.id.goods_redbag_container).removeAllViews()
                for (item: RedBag in model.goods.redBags) {
                    val textView = AppCompatTextView(itemView.context)
                    textView.setBackgroundColor(Color.parseColor("#FFEDE9"))
                    textView.isSelected = true
                    textView.setPadding(
                        DisplayUtils.dpToPx(2.67f), DisplayUtils.dpToPx(1f),
                        DisplayUtils.dpToPx(2.67f),
                        DisplayUtils.dpToPx(1f)
                    )
                    textView.text = describeCondition(item)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                    textView.setTextColor(Color.parseColor("#FF4D2E"))
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    itemView.findViewById<FlexboxLayout>(R.id.goods_redbag_container)
                        .addView(textView, layoutParams)
                }
            }
            // A positive startTime means a sale that has not opened yet: add-to-cart is disabled
            // and the countdown targets startTime. Once accumulativeTime reaches it, binding the
            // row starts a new search instead.
            if (model.goods.startTime > 0) {
                this.itemView.findViewById<TextView>(R.id.tv_seckill)
                    .text = ""
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).isEnabled = false
                if (model.goods.startTime > model.accumulativeTime) {
                    this.itemView.findViewById<LinearLayout>(R.id.goods_seckill_container).visibility =
                        View.VISIBLE
                    // The remaining seconds are split into parts. For example, 3725 gives hours
                    // 3725/3600 = 1, minutes (3725/60)%60 = 2 and seconds 3725%60 = 5. Hours wrap
                    // at 99.
                    val seckiltime: Long = (model.goods.startTime - model.accumulativeTime)
                    val hours: String =
                        String.format(
                            Locale.getDefault(),
                            "",
                            (seckiltime / 3600) % 99
                        )
                    val minute: String =
                        String.format(
                            Locale.getDefault(),
                            "",
                            (seckiltime / 60) % 60
                        )
                    val seconds: String =
                        String.format(
                            Locale.getDefault(),
                            "",
                            (seckiltime) % 60
                        )
                    this.itemView.findViewById<RoundedTextView>(R.id.second_part_tv).text = seconds
                    this.itemView.findViewById<RoundedTextView>(R.id.minute_part_tv).text = minute
                    this.itemView.findViewById<RoundedTextView>(R.id.hour_part_tv).text = hours
                } else this@SearchActivity.search()
            } else {
                this.itemView.findViewById<TextView>(R.id.tv_seckill)
                    .text = ""
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).isEnabled = true
                // Without a start time the countdown targets endTime. A positive endTime that has
                // been reached triggers a new search, and an endTime of 0 hides the countdown.
                if (model.goods.endTime > model.accumulativeTime) {
                    this.itemView.findViewById<LinearLayout>(R.id.goods_seckill_container).visibility =
                        View.VISIBLE
                    val seckiltime: Long = (model.goods.endTime - model.accumulativeTime)
                    val hours: String =
                        String.format(
                            Locale.getDefault(),
                            "",
                            (seckiltime / 3600) % 99
                        )
                    val minute: String =
                        String.format(
                            Locale.getDefault(),
                            "",
                            (seckiltime / 60) % 60
                        )
                    val seconds: String =
                        String.format(
                            Locale.getDefault(),
                            "",
                            (seckiltime) % 60
                        )
                    this.itemView.findViewById<RoundedTextView>(R.id.second_part_tv).text = seconds
                    this.itemView.findViewById<RoundedTextView>(R.id.minute_part_tv).text = minute
                    this.itemView.findViewById<RoundedTextView>(R.id.hour_part_tv).text = hours
                } else if (model.goods.endTime > 0) {
                    this@SearchActivity.search()
                } else this.itemView.findViewById<LinearLayout>(R.id.goods_seckill_container).visibility =
                    View.GONE
            }
            // This stock check runs after the start/end branches, so it overrides the enabled
            // state they set when no SKU has stock above zero.
            if (model.goods.skuList.firstOrNull { it.stock > 0 } == null) {
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).isEnabled = false
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).text = ""
            } else
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).text = ""
            this.itemView.findViewById<TextView>(R.id.goods_current_price).text =
                formatMoney(sku.price)
            // The struck-through original price appears only when it is strictly above the current
            // price; equal prices hide it.
            if (sku.price >= sku.originalPrice) {
                this.itemView.findViewById<StrikeTextView>(R.id.goods_original_price).visibility =
                    View.GONE
            } else {
                this.itemView.findViewById<StrikeTextView>(R.id.goods_original_price).visibility =
                    View.VISIBLE
                this.itemView.findViewById<StrikeTextView>(R.id.goods_original_price).text =
                    formatMoney(sku.originalPrice)
            }
            // The trailing number tells SearchResultClickListener which control was tapped: 0 for
            // add-to-cart, 1 for the whole row and 2 for the shop name.
            this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).setOnClickListener(
                SearchResultClickListener(this@SearchActivity, model, 0)
            )
            val shopInfo = model.goods.shopInfo
            this.itemView.findViewById<TextView>(R.id.shop_name).text = shopInfo.name
            this.itemView.findViewById<TextView>(R.id.shop_distance).text = shopInfo.distance
            // The shop distance opens through ActionClickListener with the row's shopInfo rather
            // than through SearchResultClickListener.
            this.itemView.findViewById<TextView>(R.id.shop_distance).setOnClickListener(
                ActionClickListener(this@SearchActivity, shopInfo)
            )
            this.itemView.setOnClickListener(
                SearchResultClickListener(
                    this@SearchActivity,
                    model,
                    1
                )
            )
            this.itemView.findViewById<TextView>(R.id.shop_name).setOnClickListener(
                SearchResultClickListener(this@SearchActivity, model, 2)
            )
        }
    }

    inner class GroupHolder(group: ViewGroup) :
        SearchResultHolder(group, R.layout.horizontal_group_item) {

        override fun bind(model: SearchResult, position: Int) {
            this.lifecycleRegistry.currentState = Lifecycle.State.STARTED
            Glide.with(this@SearchActivity)
                .load(model.group.img)
                .into(this.itemView.findViewById<RoundedImageView>(R.id.goods_thumbnail))
            this.itemView.findViewById<TextView>(R.id.goods_name).text =
                model.group.goods.goodsName
            this.itemView.findViewById<TextView>(R.id.goods_spec).text = model.group.name
            this.itemView.findViewById<TextView>(R.id.goods_current_price).text =
                formatMoney(model.group.price)
            // Same strike rule as goods rows, with the old SKU's price as the reference.
            if (model.group.price >= model.group.oldSku.price) {
                this.itemView.findViewById<StrikeTextView>(R.id.goods_original_price).visibility =
                    View.GONE
            } else {
                this.itemView.findViewById<StrikeTextView>(R.id.goods_original_price).visibility =
                    View.VISIBLE
                this.itemView.findViewById<StrikeTextView>(R.id.goods_original_price).text =
                    formatMoney(model.group.oldSku.price)
            }
            // A fresh GroupBuy wraps the row's group on every bind, and the buy button, the title
            // listener and the nested adapter all share it.
            val groupbuyItems = GroupBuy()
            groupbuyItems.goods = model.group

            itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).setOnClickListener(
                ActionClickListener(
                    this@SearchActivity,
                    groupbuyItems
                )
            )
            this.itemView.findViewById<LinearLayout>(R.id.ll_group_goods)
                .setOnClickListener(
                    SearchResultClickListener(
                        this@SearchActivity,
                        model,
                        3
                    )
                )

            // The "groups in progress" title and the nested list are both hidden when the group
            // list is empty.
            this.itemView.findViewById<RelativeLayout>(R.id.tv_group_title).visibility =
                if (groupbuyItems.goods.group.isEmpty()) View.GONE else View.VISIBLE
            this.itemView.findViewById<RecyclerView>(R.id.recycler_view).visibility =
                if (groupbuyItems.goods.group.isEmpty()) View.GONE else View.VISIBLE
            val size = model.group.group.size
            this.itemView.findViewById<TextView>(R.id.tv_group_size).text =
                "$size" + "个团正在进行中，可直接参与"
            this.itemView.findViewById<RelativeLayout>(R.id.tv_group_title).setOnClickListener(
                MultiClickListener(
                    model,
                    this@SearchActivity,
                    groupbuyItems
                )
            )
            // The nested list gets a new layout manager and adapter on every bind, and nested
            // scrolling is off so it moves with the outer list.
            this.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(this@SearchActivity, RecyclerView.VERTICAL, false)
            this.itemView.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
            this.itemView.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
            this.itemView.findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
            this.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                this@SearchActivity.GroupAdapter(groupbuyItems, model.accumulativeTime)
            this.itemView.findViewById<TextView>(R.id.group_shop_name).text =
                model.group.business.name
            this.itemView.findViewById<TextView>(R.id.group_shop_distance).text =
                model.group.business.distance
            this.itemView.findViewById<TextView>(R.id.group_shop_distance)
                .setOnClickListener(
                    SearchResultClickListener(this@SearchActivity, model, 4)
                )
            this.itemView.findViewById<TextView>(R.id.group_shop_name)
                .setOnClickListener(
                    SearchResultClickListener(this@SearchActivity, model, 5)
                )
            // Values of isRunning other than these three leave the button's enabled state as the
            // previous bind of this recycled view set it.
            when (model.group.isRunning) {
                "timeout" -> {
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).isEnabled = false
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).text = ""
                }

                "will" -> {
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).isEnabled = false
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).text = ""
                }

                "running" -> {
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).isEnabled = true
                    itemView.findViewById<RoundedTextView>(R.id.tv_group_buying).text = ""
                }
            }
            // Zero stock disables add_cart; any other stock leaves it as it was.
            if (model.group.stock == 0) {
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).isEnabled = false
                this.itemView.findViewById<RoundedTextView>(R.id.goods_add_cart).text = ""
            }
        }
    }

    /**
     * Shows at most two of a group-buy's groups and counts down each one's deadline against the
     * accumulativeTime captured when the adapter was created.
     */
    inner class GroupAdapter(val items: GroupBuy, val accumulativeTime: Long) :
        RecyclerView.Adapter<GroupItemHolder>() {
        override fun getItemCount(): Int {
            // For example, five groups show two rows and one group shows one.
            return if (items.goods.group.size <=2) items.goods.group.size else 2
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GroupItemHolder {
            val binding = UpdateDialogBinding
                .inflate(this@SearchActivity.layoutInflater, parent, false)
            return GroupItemHolder(items, accumulativeTime, binding)
        }

        override fun onBindViewHolder(holder: GroupItemHolder, position: Int) {
            holder.bind(items.goods.group[position], position)
        }

        /**
         * RecyclerView's default payload overload delegates to the two-argument bind, so the super
         * call already performs a full bind before the payload cases are checked.
         */
        override fun onBindViewHolder(
            holder: GroupItemHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            super.onBindViewHolder(holder, position, payloads)
            when {
                payloads.isEmpty() -> {
                    onBindViewHolder(holder, position)
                }

                // A running group only has its time label refreshed. For example, a deadline of
                // 500 against an accumulated 380 formats 120 seconds.
                items.goods.group[position].deadline > accumulativeTime -> {
                    holder.itemBinding.tvTime.text =
                        "" + TimeFormatter.formatDuration(
                            (items.goods.group[position].deadline - accumulativeTime).toInt()
                        )
                }

                // When the deadline equals the captured time, load-more is re-enabled and a new
                // page-1 search runs.
                items.goods.group[position].deadline == accumulativeTime -> {
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                        .setNoMoreData(false)
                    this@SearchActivity.search()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Binds one group row from the shared binding; accumulativeTime is fixed at construction, so
     * later binds compare deadlines against the same value.
     */
    inner class GroupItemHolder(
        val groupBuy: GroupBuy,
        val accumulativeTime: Long,
        val itemBinding: UpdateDialogBinding
    ) :
        BindableViewHolder<Group>(itemBinding.root) {

        override fun bind(model: Group, position: Int) {
            val avatarView = itemBinding.ivAvatar
            val timeView = itemBinding.tvTime
            val groupEnd = itemBinding.tvGroupEnd
            val userNum = itemBinding.tvUserNum
            val userName = itemBinding.tvUserName
            // 头像昵称
            if (model.joinExt.isNotEmpty()) {
                Glide.with(this@SearchActivity)
                    .load(model.joinExt[0].avatar)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.round_default)
                            .error(R.drawable.round_default).circleCrop()
                    )
                    .into(avatarView)
                userName.text = model.joinExt[0].nickname
            }
            // 团人数
            if (model.limit > 0) {
                val builder = TextSpanHelper.with(userNum)
                builder.spanType = 0
                builder.text = ""
                builder.fontSize = 12
                builder.fontSizeIsDp = true
                builder.foregroundColor = Color.parseColor("#666666")
                builder.append(model.limit.toString() + "")
                builder.fontSize = 12
                builder.fontSizeIsDp = true
                builder.foregroundColor = Color.parseColor("#FF4D2E")
                builder.commit()
                builder.spanType = 0
                builder.text = ""
                builder.fontSize = 12
                builder.fontSizeIsDp = true
                builder.foregroundColor = Color.parseColor("#666666")
                builder.create()
            } else {
                val builder = TextSpanHelper.with(userNum)
                builder.spanType = 0
                builder.text = ""
                builder.fontSize = 12
                builder.fontSizeIsDp = true
                builder.foregroundColor = Color.parseColor("#666666")
                builder.append(model.ext.size.toString() + "")
                builder.fontSize = 12
                builder.fontSizeIsDp = true
                builder.foregroundColor = Color.parseColor("#FF4D2E")
                builder.commit()
                builder.spanType = 0
                builder.text = ""
                builder.fontSize = 12
                builder.fontSizeIsDp = true
                builder.foregroundColor = Color.parseColor("#666666")
                builder.create()
            }
            when {
                // Reaching the deadline exactly calls autoRefresh, which fires the onRefresh
                // listener set in onCreate and therefore runs search().
                model.deadline > accumulativeTime -> {
                    timeView.text = "" + TimeFormatter.formatDuration(
                        (model.deadline.minus(accumulativeTime)).toInt()
                    )
                }

                model.deadline == accumulativeTime -> {
                    this@SearchActivity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                        .autoRefresh()
                }

                else -> {
                }
            }
            // The group-end control passes the activity, this holder and the group to
            // MultiClickListener.
            groupEnd.setOnClickListener(
                MultiClickListener(this@SearchActivity, this, model)
            )
        }
    }
}
