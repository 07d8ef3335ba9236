/*
 * Shows a screen for picking an installation shop. A RecyclerView shows a contact-info row (either
 * an add prompt or the saved name and mobile) above a paged list of shops, with pull-to-refresh
 * and load-more. Every network call runs on the io scheduler, is observed on the main thread, and
 * is tied to the activity's lifecycle. Each result goes to an observer class that is given the
 * activity. The requests read the shared fields page and pageSize, and installationInfo is passed
 * to PersonalInfoActivity, whose result comes back through ActivityResultDispatcher.
 */
package com.cyrivia.client.cart

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import app.address.ActivityResultDispatcher
import app.cart.DefaultInfoObserver
import app.cart.InstallationInfoItem
import app.cart.InstallationShopClickListener
import app.cart.ListItem
import app.cart.ShopItem
import app.cart.ShopItemClickListener
import app.cart.ShopListLoadObserver
import app.cart.ShopListRefreshObserver
import handler.ViewTypeHelper
import app.listener.ClickActionListener
import app.network.ApiManager
import app.ui.InflatingBindableViewHolder

import mivara.bindToLifecycle

import app.widget.ConfirmDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import app.display.DisplayUtils

class InstallationShopActivity : BaseActivity() {

    companion object {

        /** First page of the shop list. */
        const val initialPage = 1

        /** Holder indexes of the add-info and contact rows. */
        const val VIEW_TYPE_ADD_INFO = 0
        const val VIEW_TYPE_INFO = 1

        /**
         * Loads the page held in activity.page with activity.pageSize rows; the result is handed
         * to ShopListLoadObserver on the main thread, and bindToLifecycle ties the request to
         * the activity's lifecycle.
         */
        @JvmStatic
        fun loadShops(activity: InstallationShopActivity) {
            // This is the same request the load-more path in onCreate sends; the two differ only
            // in the observer that receives the page.
            bindToLifecycle(
                ApiManager.shopApi.getShopList("install", activity.page, activity.pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                activity
            )
                    .subscribe(ShopListLoadObserver(activity))
        }
    }

    @JvmField
    var shop: Shop? = null
    /**
     * openPersonalInfo sends this as the "installation_info" extra; when it is null,
     * PersonalInfoActivity leaves its inputs unfilled.
     */
    @JvmField
    var installationInfo: InstallationInfo? = null // 安装信息
    @JvmField
    var rootView: View? = null

    /**
     * Holds the 1-based page number sent with every getShopList call; onRefresh resets it to 1,
     * and the load-more path sends it as it stands.
     */
    var page: Int = 1
    /**
     * Holds the number of rows requested per call, sent alongside page.
     */
    var pageSize: Int = 10
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: InstallationItemAdapter

    /**
     * Set in onCreate, because registerForActivityResult must run before the activity is started;
     * openPersonalInfo throws if it runs before this is assigned.
     */
    lateinit var registerPersonalInfo: ActivityResultLauncher<Intent>

    /** Loads the page held in [page]; see the companion's loadShops. */
    fun loadShops() = loadShops(this)

    /**
     * The extra key must match the one PersonalInfoActivity reads back with getParcelableExtra;
     * the result goes to the ActivityResultDispatcher registered in onCreate.
     */
    fun openPersonalInfo() {
        val intent = Intent(this, PersonalInfoActivity::class.java).also {
            it.putExtra("installation_info", installationInfo)
        }
        // The null second argument passes no launch options.
        registerPersonalInfo.launch(intent, null)
    }

    /**
     * The positive button gets a ClickActionListener holding both the dialog and this activity;
     * the click behaviour lives in that class.
     */
    fun showIncompleteInfoDialog() {
        val dialog = ConfirmDialog(this).also {
            it.setTitle("温馨提示")
            it.setContent("您的个人信息不完善\n请先完善个人信息")
            it.setPositiveButton("去完善", ClickActionListener(it, this))
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookups below expect this layout to contain toolbar, recycler_view, ok and
        // smart_refresh.
        setContentView(2131427384)

        // 页面头部
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(
            InstallationShopClickListener(
                this,
                0
            )
        )

        // 列表
        findViewById<RecyclerView>(R.id.recycler_view).also {
            // Lays rows out top to bottom and not reversed, so the info row at index 0 shows
            // first.
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // Tells RecyclerView that adapter changes never resize the view itself, which lets it
            // skip a full relayout on each insert or remove.
            it.setHasFixedSize(true)
        }
        // The adapter is created once, so every observer that reaches activity.adapter works on
        // this one list.
        adapter =
            InstallationItemAdapter().also { findViewById<RecyclerView>(R.id.recycler_view).adapter = it }

        // 确认按钮
        findViewById<RoundedTextView>(R.id.ok).setOnClickListener(
            InstallationShopClickListener(
                this,
                1
            )
        )

        // 列表刷新
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            // Resetting page before the call makes the request fetch the first page; refresh
            // results go to ShopListLoadObserver, while load-more results go to
            // ShopListRefreshObserver.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // 下拉刷新则重新加载第一页
                page = 1
                loadShops(this@InstallationShopActivity)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore(this@InstallationShopActivity)
            }

            // Sends page unchanged and does not increment it itself.
            private fun loadMore(activity: InstallationShopActivity) {
                bindToLifecycle(
                    ApiManager.shopApi.getShopList("install", activity.page, activity.pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                    activity
                )
                        .subscribe(ShopListRefreshObserver(activity))
            }
        })

        // Registered here rather than lazily, since registering after the activity starts throws
        // IllegalStateException.
        registerPersonalInfo = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultDispatcher(this)
        )

        // Issued last, after adapter and registerPersonalInfo are assigned, so anything its
        // observer reaches through them is already initialised.
        bindToLifecycle(
            ApiManager.cartApi.fetchDefaultInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            this
        ).subscribe(DefaultInfoObserver(this))
    }

    /**
     * data holds the info row and the shop rows in one list; each row's viewType selects its
     * holder.
     */
    inner class InstallationItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val data: MutableList<ListItem> = mutableListOf()

        /** The same list as [data]. */
        @JvmField
        val items: MutableList<ListItem> = data

        override fun getItemCount(): Int{
            return data.size
        }

        /**
         * ViewTypeHelper.ordinal must return 0, 1 or 2, the only types onCreateViewHolder accepts.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data[position]
            return ViewTypeHelper.ordinal(item.viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds for every holder created here, because all three holder classes
            // extend InflatingBindableViewHolder<ListItem>.
            @Suppress("UNCHECKED_CAST")
            val bindableHolder = holder as InflatingBindableViewHolder<ListItem>
            bindableHolder.bind(data[position], position)
        }

        /**
         * Types 0 and 1 match VIEW_TYPE_ADD_INFO and VIEW_TYPE_INFO, and 2 is the shop row; any
         * other value fails fast with IllegalArgumentException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    AddInfoViewHolder(parent)
                }
                1 -> {
                    InstallationInfoViewHolder(parent)
                }
                2 -> {
                    ShopViewHolder(parent)
                }
                else -> {
                    throw IllegalArgumentException("unknown type: $viewType")
                }
            }
        }
    }

    inner class AddInfoViewHolder(view: ViewGroup) : InflatingBindableViewHolder<ListItem>(
        view,
        2131427559
    ) {

        /**
         * Ignores model and position and only wires the whole row to click code 2.
         */
        override fun bind(model: ListItem, position: Int) {
            itemView.setOnClickListener(InstallationShopClickListener(this@InstallationShopActivity, 2))
        }
    }

    inner class InstallationInfoViewHolder(view: ViewGroup) : InflatingBindableViewHolder<ListItem>(
        view,
        2131427560
    ) {

        override fun bind(model: ListItem, position: Int) {
            // A type-1 row must carry an InstallationInfoItem, or this cast throws
            // ClassCastException.
            val installInfo = (model as InstallationInfoItem).info
            itemView.findViewById<TextView>(R.id.name).text = installInfo.name
            itemView.findViewById<TextView>(R.id.mobile).text = installInfo.mobile
            // Only the edit label gets a listener, with code 3; the rest of the row stays
            // unclickable here.
            itemView.findViewById<TextView>(R.id.edit).setOnClickListener(
                InstallationShopClickListener(
                    this@InstallationShopActivity,
                    3
                )
            )
        }
    }

    inner class ShopViewHolder(view: ViewGroup) : InflatingBindableViewHolder<ListItem>(
        view,
        2131427528
    ) {

        override fun bind(model: ListItem, position: Int) {
            // Type-2 rows must be ShopItem, or this cast throws ClassCastException.
            val shop = (model as ShopItem).shop

            // Glide.with(activity) ties the image load to the activity, so it stops when the
            // activity is destroyed; the thumbnail gets 8dp rounded corners.
            Glide.with(this@InstallationShopActivity).load(shop.imageUrl).apply(
                RequestOptions().transform(
                    RoundedCorners(DisplayUtils.dpToPx(8f))
                )
            ).into(itemView.findViewById<ImageView>(R.id.shop_thumbnail_iv))
            itemView.findViewById<TextView>(R.id.cart_shop_name_tv).text = shop.name
            itemView.findViewById<TextView>(R.id.shop_level_tv).text = shop.level
            itemView.findViewById<TextView>(R.id.shop_star_tv).text = shop.star.toString()
            itemView.findViewById<TextView>(R.id.shop_sale_count_tv).text = shop.saleCount.toString()
            // Holders are recycled, so clearing first stops the previous shop's tags from piling
            // up; an empty tag list leaves the container empty.
            itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).removeAllViews()
            shop.tags.forEach { tag ->
                itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).addView(
                    TextView(itemView.findViewById<FlexboxLayout>(R.id.shop_tag_container).context).also {
                        it.setBackgroundResource(2131165332)
                        // Converts 5dp to pixels with this view's context for equal padding on all
                        // four sides.
                        val p = DisplayUtils.dpToPx(it.context, 5f)
                        it.setPadding(p, p, p, p)
                        it.text = tag
                        it.setTextColor(Color.parseColor("#909090"))
                        // setTextSize(float) takes sp, so the label scales with the user's font
                        // setting.
                        it.textSize = 12f
                    },
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            // Services are rebuilt the same way as tags and differ only in background and text
            // colour.
            itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).removeAllViews()
            shop.services.forEach { service ->
                itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).addView(
                    TextView(itemView.findViewById<FlexboxLayout>(R.id.shop_service_container).context).also {
                        it.setBackgroundResource(2131165333)
                        val p = DisplayUtils.dpToPx(it.context, 5f)
                        it.setPadding(p, p, p, p)
                        it.text = service
                        it.setTextColor(Color.parseColor("#ee761c"))
                        it.textSize = 12f
                    },
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            itemView.findViewById<TextView>(R.id.shop_location_tv).text = shop.address
            itemView.findViewById<TextView>(R.id.shop_distance_tv).text = shop.distance

            // Both listeners capture this row's shop; code 0 is the action icon and code 1 the
            // address block.
            itemView.findViewById<ImageView>(R.id.shop_action_iv).setOnClickListener(
                ShopItemClickListener(
                    this@InstallationShopActivity,
                    shop,
                    0
                )
            )
            itemView.findViewById<LinearLayout>(R.id.shop_address_container).setOnClickListener(
                ShopItemClickListener(
                    this@InstallationShopActivity,
                    shop,
                    1
                )
            )
        }
    }
}
