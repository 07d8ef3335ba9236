/*
 * Shows a paged, pull-to-refresh list of shops fetched from shopApi.getShops with the type "help".
 * onCreate sets up the RecyclerView and ShopAdapter, attaches one listener for refresh and load
 * more, then calls loadShops for the first page. loadShops replaces the adapter's whole list,
 * switches between the list and the empty-state container, and advances currentPage. Load more
 * sends the same request for currentPage but passes the result to ShopLoadMoreObserver.
 * ShopViewHolder fills each row from a Shop, adding up to three chips each for red packets, tags
 * and services, plus click listeners.
 */
package com.cyrivia.client.shop

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.RequestFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.shop.model.NShopList
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mivara.bindToLifecycle
import app.display.DisplayUtils
import app.home.TextViewHelper
import app.listener2.ActivityActionCallback
import app.listener2.NearbyShopClickListener
import listener.ShopActionListener
import listener.ShopLoadMoreObserver
import app.network.ApiManager
import app.network.LoadingObserver
import app.widget.SpannableBuilder
import app.ui.InflatingBindableViewHolder
import app.util.describeCondition

@Route(path = "/shop/oneKeyHelp")
class NearbyShopActivity : BaseActivity() {

    /**
     * Next page to request. It is set to 1 on refresh and goes up by one after each successful
     * loadShops, so after the first page loads it holds 2 for the next load more.
     */
    var currentPage = 1
    /**
     * Rows asked for per request, and also the end-of-data threshold: a page with fewer rows than
     * this, such as 7 of 10, ends load more.
     */
    var pageSize = 10
    /**
     * Assigned in onCreate before the first loadShops, because onSuccess writes into adapter.shops
     * and would throw if the adapter were still unset.
     */
    lateinit var adapter: ShopAdapter

    /**
     * The Disposable returned by subscribe is dropped, so the lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    fun loadShops() {
        // The request runs on the io scheduler and its results arrive on the Android main thread,
        // so the callbacks below can touch views directly.
        ApiManager.shopApi.getShops("help", currentPage, pageSize).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NShopList>(this, true) {

                // Handles a first-page or refresh result by replacing the list instead of
                // appending to it.
                override fun onSuccess(nShopList: NShopList) {

                    // Dismisses the loading dialog only when one exists, through the safe call.
                    loadingDialog?.dismissLater()

                    // Stops the pull-to-refresh indicator. This runs on the first load as well,
                    // where no refresh is in progress.
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()

                    // An empty page hides the list and shows the empty-state container instead.
                    if (nShopList.shops.isEmpty()) {
                        findViewById<View>(R.id.recycler_view).visibility = View.GONE
                        findViewById<View>(R.id.empty_shop_container).visibility = View.VISIBLE
                        // Uses this@NearbyShopActivity because this inside the anonymous observer
                        // refers to the observer.
                        findViewById<View>(R.id.open_map).setOnClickListener(
                            NearbyShopClickListener(this@NearbyShopActivity, 1)
                        )

                        // Only in the empty case, a separate activityAction request is sent, its
                        // result goes to ActivityActionCallback and its errors are only printed.
                        ApiManager.shopApi.activityAction().subscribeOn(
                            io.reactivex.rxjava3.schedulers.Schedulers.io()
                        ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).bindToLifecycle(this@NearbyShopActivity).subscribe(
                            ActivityActionCallback(this@NearbyShopActivity), { it.printStackTrace() })
                    } else {
                        findViewById<View>(R.id.recycler_view).visibility = View.VISIBLE
                        findViewById<View>(R.id.empty_shop_container).visibility = View.GONE
                    }

                    // Clears then refills the adapter list, so refreshed data never piles onto
                    // rows from an earlier load.
                    adapter.shops.clear()
                    adapter.shops.addAll(nShopList.shops)
                    adapter.notifyDataSetChanged()

                    // Runs only on success, so a failed load leaves the page number as it was.
                    currentPage++

                    if (nShopList.shops.size < pageSize) {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMoreWithNoMoreData()
                    }

                }

                // On failure the refresh indicator is still stopped, so the pull gesture does not
                // stay spinning, and the error is printed and passed to ApiManager.showError.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    throwable.printStackTrace()
                    ApiManager.showError(throwable)
                }
            })
    }

    /**
     * The order matters: the layout must be set before the findViewById calls, and the adapter
     * must exist before loadShops.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_nearby)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v -> finish() }

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Tells RecyclerView that changes to the adapter contents do not change its own size.
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)

        adapter = ShopAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // One listener handles both gestures, and both read the shared currentPage and pageSize.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
                // Resets to page 1 before loadShops, so the refresh fetches the first page and
                // replaces the list.
                override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    currentPage = 1
                    loadShops()
                }

                @SuppressLint("CheckResult")
                override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    ApiManager.shopApi.getShops("help", currentPage, pageSize)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .bindToLifecycle(this@NearbyShopActivity)
                        .subscribe(ShopLoadMoreObserver(this@NearbyShopActivity))
                }
            })

        loadShops()

    }

    /**
     * Inner class so that it and its holders can reach the activity. It has one view type, and its
     * shops list is the only data source, which loadShops fills.
     */
    inner class ShopAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val shops = mutableListOf<Shop>()

        /**
         * The cast always succeeds because onCreateViewHolder only creates ShopViewHolder.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            (holder as ShopViewHolder).bind(shops[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ShopViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return shops.size
        }
    }

    /**
     * Inflates list_item_shop for each row. The generic bind(Any, position) casts and forwards to
     * bind(Shop), which the adapter calls directly.
     */
    inner class ShopViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<Any>(parent, R.layout.list_item_shop) {

        fun bind(model: Shop) {
            // Loads the shop image into the thumbnail, showing ic_default_placeholder while
            // loading and on error, with corners rounded by 8dp converted to pixels.
            Glide.with(this@NearbyShopActivity)
                .load(model.imageUrl)
                .apply(
                    (RequestFactory.create(R.drawable.ic_default_placeholder) as com.bumptech.glide.request.RequestOptions)
                        .error(R.drawable.ic_default_placeholder)
                        .transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.dpToPx(8f)))
                )


                .into(itemView.findViewById<ImageView>(R.id.shop_thumbnail_iv))

            itemView.findViewById<TextView>(R.id.cart_shop_name_tv).text = model.name

            itemView.findViewById<TextView>(R.id.shop_level_tv).text = model.level

            // Builds one styled line with gray labels and orange values. For a saleCount of 120,
            // the second pair reads 总订单：120.
            val starInfo = SpannableBuilder()
            starInfo.append("总评分：", Color.parseColor("#909090"))
            starInfo.append(model.star.toString(), Color.parseColor("#ee761c"))
            starInfo.append(" 总订单：", Color.parseColor("#909090"))
            starInfo.append(model.saleCount.toString(), Color.parseColor("#ee761c"))
            (itemView.findViewById<TextView>(R.id.shop_star_info)).text = starInfo.spannable


            itemView.findViewById<TextView>(R.id.shop_address_tv).text = model.address

            itemView.findViewById<TextView>(R.id.shop_distance_tv).text = model.distance

            //移除所有的view
            itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).removeAllViews()

            // Rows are recycled, so chips left from a previously bound shop are removed here
            // before new ones are added. Without this they would pile up.
            itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).removeAllViews()
            // With no red packets the container is hidden instead of leaving an empty gap.
            if (model.redBags.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).visibility =
                    View.GONE
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).visibility =
                    View.VISIBLE
                // Shows at most three chips: five red packets give indices 0 to 2, and two give 0
                // to 1.
                for (i in 0 until Math.min(3, model.redBags.size)) {
                    val coupon = model.redBags[i]
                    val couponTv =
                        AppCompatTextView(itemView.findViewById<View>(R.id.shop_redbag_container).context)
                    couponTv.setBackgroundColor(Color.parseColor("#FFEDE9"))
                    couponTv.isSelected = true
                    // Padding is given in dp and converted to pixels, so the chip looks the same
                    // at every screen density.
                    couponTv.setPadding(
                        DisplayUtils.dpToPx(2.67f),
                        DisplayUtils.dpToPx(1f),
                        DisplayUtils.dpToPx(2.67f),
                        DisplayUtils.dpToPx(1f)
                    )
                    // The chip text is whatever describeCondition returns for this red packet
                    // entry.
                    couponTv.text = describeCondition(coupon)
                    couponTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    couponTv.setTextColor(Color.parseColor("#D03030"))
                    itemView.findViewById<FlexboxLayout>(R.id.shop_redbag_container).addView(
                        couponTv, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )

                }
            }

            //商家标签
            itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).removeAllViews()
            // Tags follow the same rule as red packets: hidden when empty, otherwise at most three
            // chips.
            if (model.tags.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).visibility =
                    View.GONE
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).visibility =
                    View.VISIBLE
                for (i in 0 until Math.min(3, model.tags.size)) {
                    val tagTv = TextView(itemView.findViewById<View>(R.id.shop_tag_container).context)
                    tagTv.setBackgroundResource(R.drawable.bg_chip_feature_white_solid)
                    TextViewHelper.setPaddingAndText(
                        1f,
                        tagTv,
                        DisplayUtils.dpToPx(3f),
                        DisplayUtils.dpToPx(1f),
                        DisplayUtils.dpToPx(3f),
                        model.tags[i]
                    )

                    tagTv.setTextColor(Color.parseColor("#909090"))
                    // The one-argument setTextSize uses sp, so the size matches the red packet
                    // chips, which set sp explicitly.
                    tagTv.setTextSize(12f)
                    itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).addView(
                        tagTv, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )

                }
            }

            //商家服务
            itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).removeAllViews()
            // Services use the same hide-or-cap-at-three rule, but with the service chip
            // background and orange text.
            if (model.services.isEmpty()) {
                itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).visibility =
                    View.GONE
            } else {
                itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).visibility =
                    View.VISIBLE
                for (i in 0 until Math.min(3, model.services.size)) {
                    val tagTv =
                        TextView(itemView.findViewById<View>(R.id.shop_service_container).context)
                    tagTv.setBackgroundResource(R.drawable.bg_chip_service)
                    TextViewHelper.setPaddingAndText(
                        1f,
                        tagTv,
                        DisplayUtils.dpToPx(3f),
                        DisplayUtils.dpToPx(1f),
                        DisplayUtils.dpToPx(3f),
                        model.services[i]
                    )
                    tagTv.setTextColor(Color.parseColor("#ee761c"))
                    tagTv.setTextSize(12f)
                    itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).addView(
                        tagTv, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )

                }
            }


            // The three listeners are replaced on every bind, so a recycled row acts on its
            // current Shop. They differ only by the code 0, 1 or 2 passed to ShopActionListener.
            itemView.findViewById<RoundedTextView>(R.id.navigation_tv).setOnClickListener(
                ShopActionListener(
                    this@NearbyShopActivity,
                    model,
                    0
                ))
            itemView.findViewById<RoundedTextView>(R.id.call_tv).setOnClickListener(
                ShopActionListener(
                    this@NearbyShopActivity,
                    model,
                    1
                ))
            itemView.setOnClickListener(ShopActionListener(
                this@NearbyShopActivity,
                model,
                2
            ))
        }

        /**
         * Generic entry point from InflatingBindableViewHolder. It throws ClassCastException if
         * data is not a Shop.
         */
        override fun bind(data: Any, position: Int) {
            bind(data as Shop)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
