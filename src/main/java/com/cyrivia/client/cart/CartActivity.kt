/*
 * Shows the shopping cart as a list in which each shop cart is one row holding its goods, and
 * expired goods come as separate rows. loadCart fetches the cart on an IO thread and turns it into
 * CartRepository.CartResult entries. It fills CartAdapter.items, and CartAdapter.onDataChanged
 * builds one CartViewModel per shop cart before the redraw. ShopViewHolder reads that view model
 * by cart and observes its LiveData, which keeps selection marks and totals current without
 * rebinding. The adapter's isEditing flag, toggled from the toolbar, decides which controls each
 * row enables. Deletes always go confirmDelete, then deleteItems, then a full reload through
 * loadCart.
 */
package com.cyrivia.client.cart

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ActivityResultDispatcher
import app.address.AddressClickListener
import app.address.RedBagClickListener
import app.cart.CartActivityCallbacks
import app.cart.CartItemBinder
import app.cart.CartItemClickListener
import app.cart.CartItemCountListener
import app.cart.CartItemLongClickListener
import app.cart.CartItemView
import app.cart.CartItemViewModel
import app.cart.CartRepository
import app.cart.CartViewModel
import app.cart.ExpiredCartItemView
import app.listener.ClickActionListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.ui.LifecycleViewHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding4.view.clicks
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderBean
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.widget.CountDownWidget
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import toast.ToastUtils
import mivara.bindToLifecycle
import app.util.formatMoney
import app.util.describeCondition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.display.dp
import app.widget.ConfirmDialog
import app.widget.RedBagView
import app.widget.SpaceItemDecoration

/**
 * Registered under the /cart/list path, so ARouter can open this screen by that path.
 */
@Route(path = "/cart/list")
class CartActivity : BaseActivity() {
    /**
     * Setup order matters only for the lateinit fields: adapter is assigned further down, and the
     * toolbar menu listener that reads it runs only on a tap after onCreate returns; the first
     * loadCart then fills the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_cart)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            // Each row reads isEditing only while binding, so after the flag flips the whole list
            // is redrawn and the menu title swaps between its two labels.
            adapter.isEditing = !adapter.isEditing
            if (adapter.isEditing) {
                it.setTitle("完成")
            } else {
                it.setTitle("编辑")
            }
            adapter.notifyDataSetChanged()
            true
        }
        // Header and footer follow the same Boolean together: both VISIBLE when true, both GONE
        // (taking no space) when false.
        CartRepository.total.observe(this) {
            findViewById<LinearLayout>(R.id.cart_active_header).visibility =
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<LinearLayout>(R.id.cart_active_footer).visibility =
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        // Only the latest emitted OrderBean is kept; until the first emission, reading orderBean
        // throws UninitializedPropertyAccessException because the field is lateinit.
        OrderPayment.operation
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe { result ->
                orderBean = result
            }
        // Pull-to-refresh reloads the whole cart, and load-more is turned off because one request
        // returns the full list.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            loadCart()
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@CartActivity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(SpaceItemDecoration(0, 12f.dp))
        }
        adapter = CartAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Example: shop carts holding goods 5 and 6, and goods 7, give [5, 6, 7]; nothing is sent
        // until the dialog's positive button is pressed.
        findViewById<ImageView>(R.id.cart_delete_all_btn).setOnClickListener {
            // Delete-all collects cart item ids (shopCartDel's cart_id) from shop carts only;
            // expired lists contribute nothing here.
            confirmDelete(adapter.items
                .flatMap { result ->
                    when (result) {
                        is CartRepository.CartResult.CartListResult -> emptyList<Long>()
                        is CartRepository.CartResult.CartAddedResult -> {
                            result.cart.goods.map { it.id }
                        }
                    }
                })

        }
        // Deletes the selection, which can mix shop goods chosen through each shop's view model
        // with expired goods flagged isSelected.
        findViewById<RoundedTextView>(R.id.cart_confirm_delete).setOnClickListener {
            val selectedItems = adapter.shopViewModels.values.flatMap {
                it.selected()
            }
            // Each expired list is cut down to its selected entries, and lists left empty are
            // dropped by mapNotNull, so an empty result means no expired item is selected.
            val selectedExpiredItems = adapter.items.filterIsInstance<CartRepository.CartResult.CartListResult>()
                .mapNotNull {
                    val list = it.items.filter {
                        it.isSelected
                    }
                    if (list.isEmpty()) {
                        null
                    } else {
                        CartRepository.CartResult.CartListResult(list)
                    }
                }
            // With nothing selected, this button falls back to the same id list as delete-all:
            // every shop cart item, and no expired ones.
            if (selectedExpiredItems.isEmpty() && selectedItems.isEmpty()) {
                confirmDelete(adapter.items
                    .flatMap { result ->
                        when (result) {
                            is CartRepository.CartResult.CartListResult -> emptyList<Long>()
                            is CartRepository.CartResult.CartAddedResult -> {
                                result.cart.goods.map { it.id }
                            }
                        }
                    })
            } else {
                // Example: shop item 6 selected and expired item 9 selected give [6, 9]; shop ids
                // come first, then expired ids.
                confirmDelete(selectedItems.map { it.id } + selectedExpiredItems.flatMap {
                    it.items.map { it.id }
                })
            }
        }
        CartRepository.refreshCartCount()
        loadCart()

        // registerForActivityResult must run before the activity reaches STARTED, so this
        // registration cannot move to a later callback; results are handed to
        // ActivityResultDispatcher with this activity.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
    }

    /**
     * checkSuccess runs before toCartResults, so a failed response reaches onError and never
     * reaches the adapter; both maps run on the IO thread set by subscribeOn.
     */
    fun loadCart() {
        ApiManager.cartApi.getShopCartList()
            .map { it.checkSuccess() }
            .map { CartRepository.toCartResults(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<List<CartRepository.CartResult>>(this, true) {
                override fun onSuccess(response: List<CartRepository.CartResult>) {
                    loadingDialog?.dismissLater()
                    // Both collections are cleared before the new data goes in, so the list is
                    // replaced rather than appended, and onDataChanged builds view models only for
                    // the carts in this response.
                    adapter.items.clear()
                    adapter.shopViewModels.clear()
                    adapter.items.addAll(response)
                    adapter.onDataChanged()
                    // The empty-state text shows only when the response holds no results at all,
                    // shop or expired.
                    findViewById<TextView>(R.id.tv_empty).visibility =
                        if (response.isNotEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    // finishRefresh is called on success and on error, so the
                    // pull-to-refresh indicator always stops.
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                }

                // On failure the adapter keeps its previous items, so the list on screen stays as
                // it was.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    ApiManager.showError(throwable)
                    throwable.printStackTrace()
                }
            })
    }

    /**
     * Ids are sent as one comma-joined string, e.g. [5, 6, 9] becomes "5,6,9"; an empty list is
     * passed through unchanged.
     */
    fun deleteItems(items: List<Long>) {
        ApiManager.cartApi.deleteCart(items.joinToString(","))
            .subscribeOn(Schedulers.io())
            .map { it.checkSuccess() }
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<BaseResponse>(this, true) {
                override fun onSuccess(response: BaseResponse) {
                    loadingDialog?.dismissLater()
                    ToastUtils.show(this@CartActivity, "删除成功")
                    // After a successful delete the cart is fetched again, so rows, view models
                    // and totals come from the server rather than being removed locally.
                    loadCart()
                }

                // A failed delete does not reload, so the rows stay in place and the error is
                // shown.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    ApiManager.showError(throwable)
                    throwable.printStackTrace()
                }
            })
    }

    /**
     * The ids are captured when the dialog is built; only the positive button calls deleteItems,
     * and the negative button just closes the dialog.
     */
    fun confirmDelete(items: List<Long>) {
        ConfirmDialog(this).apply {
            setContent("确定删除所选定的商品吗？")
            setNegativeButton("我再想想") {
                dismiss()
            }
            setPositiveButton("确定删除") {
                dismiss()
                deleteItems(items)
            }
            show()
        }
    }

    /**
     * Holds the rows in server order plus one CartViewModel per shop cart; the view holders read
     * both fields directly through their adapter reference.
     */
    inner class CartAdapter: RecyclerView.Adapter<LifecycleViewHolder<CartRepository.CartResult>>() {
        @JvmField
        var isEditing: Boolean = false
        @JvmField
        val activity: CartActivity = this@CartActivity
        val items = mutableListOf<CartRepository.CartResult>()
        @JvmField
        val shopViewModels = mutableMapOf<Cart, CartViewModel>()

        // Creates a view model for every shop cart in the list, then redraws
        fun onDataChanged() {
            // Assumes every result with code CART is a CartAddedResult; any other CART result
            // would fail the cast with ClassCastException.
            items.filter { it.code == CartRepository.ResultCode.CART }.forEach { result ->
                val cart = (result as CartRepository.CartResult.CartAddedResult).cart
                val viewModel = CartViewModel(cart)
                for (item in cart.goods) {
                    // Item view models are keyed by the goods item, which is the same object
                    // CartItemView later uses for its lookup in ShopViewHolder.bind.
                    viewModel.itemViewModels[item] = CartItemViewModel(item)
                }
                // The selection observer is owned by the activity, not by a row, so it stays
                // registered while the activity lives, even after its row is recycled.
                viewModel.selection.observe(this@CartActivity, CartActivityCallbacks(this@CartActivity, 4))
                // Totals are calculated before the view model is stored, so the first bind already
                // sees computed values.
                viewModel.calculate()
                shopViewModels[cart] = viewModel
            }
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is the ordinal of the result code, so the order of ResultCode
            // constants decides which holder a row gets.
            return items[position].code.ordinal
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LifecycleViewHolder<CartRepository.CartResult> {
            // Ordinal 0 makes a shop row and ordinal 1 an expired row; any other ordinal throws
            // here, so a new ResultCode constant needs its own holder.
            return when(viewType) {
                VIEW_TYPE_SHOP -> {
                    ShopViewHolder(this, parent)
                }
                VIEW_TYPE_EXPIRED -> {
                    ExpiredViewHolder(parent)
                }
                else -> {
                    throw IllegalArgumentException("unknown viewType: $viewType")
                }
            }
        }

        override fun onBindViewHolder(holder: LifecycleViewHolder<CartRepository.CartResult>, position: Int) {
            holder.bind(items[position], position)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Runs destroy on each recycled holder before the holder is reused for another row.
         */
        override fun onViewRecycled(holder: LifecycleViewHolder<CartRepository.CartResult>) {
            holder.destroy()
        }
    }

    /**
     * Set at the end of onCreate; reading it through registerInstallationShop before then throws,
     * because the property is lateinit.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /** Opens InstallationShopActivity; the chosen shop comes back through ActivityResultDispatcher. */
    val registerInstallationShop: ActivityResultLauncher<Intent>
        get() = activityResultLauncher

    /**
     * Written only by the OrderPayment.operation subscription in onCreate.
     */
    lateinit var orderBean: OrderBean

    companion object {
        /**
         * These must equal the ordinals of the matching ResultCode constants, because
         * getItemViewType returns an ordinal.
         */
        const val VIEW_TYPE_SHOP = 0
        const val VIEW_TYPE_EXPIRED = 1
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate before the RecyclerView and the delete buttons use it.
     */
    lateinit var adapter: CartAdapter

    inner class ShopViewHolder(@JvmField val adapter: CartAdapter, parent: ViewGroup): LifecycleViewHolder<CartRepository.CartResult>(parent, R.layout.cart_shop_header) {
        /**
         * Rebuilds the whole row on every bind: shop header, red bags, one CartItemView per item,
         * and totals. Containers are cleared first because holders are reused.
         */
        override fun bind(model: CartRepository.CartResult, position: Int) {
            // Moves this holder to STARTED, so the LiveData observers below, which use the holder
            // as owner, start receiving values.
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            val cart = (model as CartRepository.CartResult.CartAddedResult).cart
            // Never null for a cart row, because onDataChanged makes a view model for every CART
            // result before notifyDataSetChanged.
            val viewModel = adapter.shopViewModels[cart]!!
            // Cleared so a reused holder does not show the previous shop's state; the allSelected
            // observer below sets the real value.
            itemView.findViewById<ImageView>(R.id.cart_select_all_iv).isSelected = false
            itemView.findViewById<TextView>(R.id.cart_shop_name_tv).text = cart.shopName
            // Status 0 shows the gray store-entry label; any other status shows the red resting
            // label.
            if (cart.status == 0) {
                itemView.findViewById<TextView>(R.id.cart_shop_status).text = "进入本店"
                itemView.findViewById<TextView>(R.id.cart_shop_status).setTextColor(Color.parseColor("#909090"))
            } else {
                itemView.findViewById<TextView>(R.id.cart_shop_status).text = "休息中"
                itemView.findViewById<TextView>(R.id.cart_shop_status).setTextColor(Color.parseColor("#D03030"))
            }
            itemView.findViewById<FlexboxLayout>(R.id.cart_shop_redbag_container).removeAllViews()
            // At most three shop red bags are shown, e.g. five in cart.redBag give three views.
            for (redbag in cart.redBag.take(3)) {
                val redBagView = RedBagView(itemView.findViewById<FlexboxLayout>(R.id.cart_shop_redbag_container).context)
                redBagView.setRedBag(redbag)
                redBagView.setOnClickListener(RedBagClickListener(redbag, this@CartActivity, redBagView))
                itemView.findViewById<FlexboxLayout>(R.id.cart_shop_redbag_container).addView(redBagView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            itemView.findViewById<LinearLayout>(R.id.cart_item_container).removeAllViews()
            cart.goods.forEachIndexed { index, item ->
                if (index > 0) {
                    val divider = View(itemView.findViewById<LinearLayout>(R.id.cart_item_container).context).apply {
                        setBackgroundColor(Color.parseColor("#F4F4F4"))
                    }
                    itemView.findViewById<LinearLayout>(R.id.cart_item_container).addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1f.dp).apply {
                        val margin = 16f.dp
                        marginStart = margin
                        marginEnd = margin
                    })
                }
                val cartItemView = CartItemView(itemView.findViewById<LinearLayout>(R.id.cart_item_container).context).apply {
                    // In edit mode every item checkbox is enabled, so goods of a resting shop can
                    // still be picked for deletion; otherwise only open shops (status 0) allow
                    // selection.
                    val isEditing = adapter.isEditing
                    activity = this@CartActivity
                    this.item = item
                    cartViewModel = viewModel
                    if (isEditing) {
                        findViewById<ImageView>(R.id.cart_item_select_iv).isEnabled = true
                    } else {
                        findViewById<ImageView>(R.id.cart_item_select_iv).isEnabled = cart.status == 0
                    }
                    // The image is loaded with 3dp rounded corners, and the placeholder also
                    // serves when the load fails.
                    Glide.with(this)
                        .load(item.sku!!.imageUrl)
                        .apply(
                            RequestOptions()
                                .transform(RoundedCorners(3f.dp))
                                .placeholder(R.drawable.bg_goods_placeholder)
                                .error(R.drawable.bg_goods_placeholder)
                        )
                        .into(findViewById<RoundedImageView>(R.id.cart_item_thumbnail_iv))
                    findViewById<TextView>(R.id.cart_item_name_tv).text = item.goods!!.name
                    findViewById<FlexboxLayout>(R.id.cart_item_redbag_container).removeAllViews()
                    // The item red-bag strip is hidden when the goods have none; otherwise it gets
                    // one label per red bag, text from describeCondition.
                    if (item.goods!!.redBags.isEmpty()) {
                        findViewById<FlexboxLayout>(R.id.cart_item_redbag_container).visibility = View.GONE
                    } else {
                        findViewById<FlexboxLayout>(R.id.cart_item_redbag_container).visibility = View.VISIBLE
                        for (bag in item.goods!!.redBags) {
                            val redBag = AppCompatTextView(findViewById<FlexboxLayout>(R.id.cart_item_redbag_container).context).apply {
                                setBackgroundColor(Color.parseColor("#FFEDE9"))
                                isSelected = true
                                setPadding(2.67f.dp, 1f.dp, 2.67f.dp, 1f.dp)
                            }
                            redBag.text = describeCondition(bag)
                            redBag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                            redBag.setTextColor(Color.parseColor("#D03030"))
                            findViewById<FlexboxLayout>(R.id.cart_item_redbag_container).addView(redBag, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                    }
                    // The countdown shows only when endTime is positive; zero or below hides the
                    // whole container.
                    if (item.endTime > 0) {
                        findViewById<LinearLayout>(R.id.cart_item_seckill_container).visibility = View.VISIBLE
                        findViewById<CountDownWidget>(R.id.cart_item_seckill_countdown).setBackgroundColor(Color.parseColor("#141414"))
                        findViewById<CountDownWidget>(R.id.cart_item_seckill_countdown).setTextColor(Color.parseColor("#FFFFFF"))
                        findViewById<CountDownWidget>(R.id.cart_item_seckill_countdown).setCountDown(item.endTime)
                    } else {
                        findViewById<LinearLayout>(R.id.cart_item_seckill_container).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.cart_item_sku_tv).text = item.sku!!.name
                    findViewById<TextView>(R.id.cart_item_current_price).text = formatMoney(item.sku!!.price)
                    // The struck-through original price appears only when it is higher: price 80
                    // with original 100 shows 100, while 100 and 100 hides it.
                    if (item.sku!!.price >= item.sku!!.originalPrice) {
                        findViewById<StrikeTextView>(R.id.cart_item_original_price).visibility = View.GONE
                    } else {
                        findViewById<StrikeTextView>(R.id.cart_item_original_price).visibility = View.VISIBLE
                        findViewById<StrikeTextView>(R.id.cart_item_original_price).text = formatMoney(item.sku!!.originalPrice)
                    }
                    findViewById<TextView>(R.id.cart_item_count_tv).text = item.count.toString()
                    // Never null here, because onDataChanged added a view model for every item in
                    // cart.goods.
                    val itemViewModel = cartViewModel.itemViewModels[item]!!
                    // These observers are tied to the holder lifecycle, so they are removed
                    // from the item view models when the row is recycled.
                    itemViewModel.checked.observe(this@ShopViewHolder, CartItemBinder(this, 0))
                    itemViewModel.sku.observe(this@ShopViewHolder, CartItemBinder(this, 1))
                    itemViewModel.count.observe(this@ShopViewHolder, CartItemCountListener(this, item, 0))
                    findViewById<ImageView>(R.id.cart_item_select_iv).setOnClickListener(CartItemClickListener(this, item, 0))
                    findViewById<TextView>(R.id.cart_item_sku_tv).setOnClickListener(CartItemClickListener(this, item, 1))
                    // Minus is enabled only above the minimum, e.g. count 2 with minimumQuantity 2
                    // is disabled, and count 3 is enabled.
                    findViewById<ImageView>(R.id.cart_item_minus_iv).isEnabled = item.count > item.goods!!.minimumQuantity
                    // throttleFirst passes the first tap and drops further taps within one second,
                    // so one quick double tap changes the count once.
                    findViewById<ImageView>(R.id.cart_item_minus_iv).clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(CartItemCountListener(this, item, 1))
                    findViewById<ImageView>(R.id.cart_item_plus_iv).clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(CartItemCountListener(this, item, 2))
                    setOnClickListener(ClickActionListener(this@CartActivity, item))
                    setOnLongClickListener(CartItemLongClickListener(this, this@ShopViewHolder))
                }
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = 20f.dp
                params.bottomMargin = 20f.dp
                itemView.findViewById<LinearLayout>(R.id.cart_item_container).addView(cartItemView, params)
            }
            // Totals are first filled from the cart, then the installationTotalFee and
            // goodsTotalFee observers below replace them when the view model changes.
            itemView.findViewById<TextView>(R.id.cart_total_install_price_tv).text = formatMoney(cart.installationTotalFee)
            itemView.findViewById<RoundedTextView>(R.id.cart_total_fee_tv).text = formatMoney(cart.goodsTotalFee)
            // Settlement can be pressed only when the shop status is 0.
            itemView.findViewById<RoundedTextView>(R.id.cart_settlement).isEnabled = cart.status == 0
            viewModel.allSelected.observe(this) {
                itemView.findViewById<ImageView>(R.id.cart_select_all_iv).isSelected = it
            }
            // Edit mode always allows select-all and hides the settlement block; normal mode
            // allows select-all only for an open shop.
            if (adapter.isEditing) {
                itemView.findViewById<ImageView>(R.id.cart_select_all_iv).isEnabled = true
                itemView.findViewById<LinearLayout>(R.id.cart_shop_settlement_info).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.cart_select_all_iv).isEnabled =  cart.status == 0
                itemView.findViewById<LinearLayout>(R.id.cart_shop_settlement_info).visibility = View.VISIBLE
            }
            // The select-all click listener receives this shop's view model, which allSelected
            // above reflects back onto the icon.
            itemView.findViewById<ImageView>(R.id.cart_select_all_iv).setOnClickListener(AddressClickListener(viewModel))
            itemView.findViewById<RelativeLayout>(R.id.cart_shop_title_container).setOnClickListener(ClickActionListener(this@CartActivity, cart))
            viewModel.installationTotalFee.observe(this) {
                itemView.findViewById<TextView>(R.id.cart_total_install_price_tv).text = formatMoney(it)
            }
            viewModel.goodsTotalFee.observe(this) {
                itemView.findViewById<RoundedTextView>(R.id.cart_total_fee_tv).text = formatMoney(it)
            }
            itemView.findViewById<RoundedTextView>(R.id.cart_settlement).setOnClickListener(ClickActionListener(this@CartActivity, viewModel))
        }
    }

    /**
     * Shows one block of expired goods; it is rebuilt on every bind because holders are reused.
     */
    inner class ExpiredViewHolder(parent: ViewGroup): LifecycleViewHolder<CartRepository.CartResult>(parent, R.layout.cart_item_expired) {
        override fun bind(model: CartRepository.CartResult, position: Int) {
            // Set to STARTED the same way as shop rows, so both row types enter the same lifecycle
            // state on bind.
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            val resultList = (model as CartRepository.CartResult.CartListResult).items
            // The header counts the entries in this list, e.g. three expired goods give "3件失效商品".
            itemView.findViewById<TextView>(R.id.expired_item_count).text = "${resultList.size}件失效商品"
            // The delete link gets the whole expired list of this row, not only the selected
            // entries.
            itemView.findViewById<TextView>(R.id.delete_expired_item).setOnClickListener(ClickActionListener(this@CartActivity, resultList))
            itemView.findViewById<LinearLayout>(R.id.expired_cart_item_container).removeAllViews()
            for (item in resultList) {
                val expiredCartItemView = ExpiredCartItemView(itemView.findViewById<LinearLayout>(R.id.expired_cart_item_container).context)
                expiredCartItemView.setExpiredCartItems(item)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Each expired item view gets 8dp above and below, against the 20dp used for
                // active goods.
                params.topMargin = 8f.dp
                params.bottomMargin = 8f.dp
                itemView.findViewById<LinearLayout>(R.id.expired_cart_item_container).addView(expiredCartItemView, params)
            }
        }
    }
}
