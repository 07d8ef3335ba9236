/*
 * Builds the home screen: a refreshable list whose head sections come from one main-model request
 * and whose tail is a paged list of shops filtered by a vehicle-type tag. onCreate gets the
 * activity-scoped view model and registers the address picker, onCreateView binds the views, and
 * onActivityCreated wires every observer and starts the first auto refresh. A pull-to-refresh runs
 * loadMain, whose callback rebuilds the head items, resets page to 1 and appends the first shop
 * page. A vehicle-type or position change replaces only the shop items, and load-more asks for
 * page + 1 through ShopLoadCallback. The page counter, shopType and the adapter's item list are
 * shared by all these paths.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartRepository
import app.service.dialog.CallDialog
import app.listener.ClickActionListener
import app.listener.DialogClickListener
import app.location.LocationHelper
import app.network.ApiManager
import app.network.LoadingObserver
import app.system.AppSession
import app.util.LoadingDialog
import app.widget.ConfirmDialog
import app.util.setOnClickHandler
import app.vehicle.ui.VehicleHolder
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseFragment
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.address.SelectPoiActivity
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.main.HotSale
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.main.NMainModel
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.shop.model.NShopList
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.widget.CountedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class HomeFragment : BaseFragment() {
    /**
     * Internal so ShopLoadCallback can reach the refresh layout; it is assigned in onCreateView,
     * which must run before onActivityCreated touches it.
     */
    internal lateinit var binding: FragmentHomeBinding
    /**
     * Taken from the activity's ViewModelStore in onCreate, so its events come from the same
     * instance other users of that store post to.
     */
    private lateinit var mainViewModel:SelectionViewModel
    /**
     * Created in onActivityCreated; the callbacks below edit its items list directly and then send
     * the change notification themselves.
     */
    private lateinit var adapter: MainAdapter
    /**
     * Registered in onCreate because an activity-result launcher has to be registered before the
     * fragment is started.
     */
    private lateinit var registerSelectPoi: ActivityResultLauncher<Intent>

    /**
     * Number of the last shop page in the list, starting at 1; set back to 1 by each main reload,
     * type change and position change, and raised only by ShopLoadCallback. After two successful
     * load-mores it is 3, so the next request asks for page 4.
     */
    internal var page = 1
    /**
     * Vehicle type picked in the view model; 1 to 3 each select a search tag, and any other value
     * sends an empty tag.
     */
    private var shopType = 1

    companion object {
        const val START_INDEX = 0
    }

    /**
     * All observers are bound to the view lifecycle or the fragment, so they end when the matching
     * owner is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //设置购物车数量
        CartRepository.cartCount.observe(this.viewLifecycleOwner) {
            (binding.cartCountIv as CountedImageView).setCount(it)
        }


        //位置信息
        val currentPoi = LocationHelper.currentPoiItem
        // With no cached position the label waits for a fresh location and falls back to the
        // unknown-position text if locating fails.
        if (currentPoi == null) {
            LocationHelper.locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(viewLifecycleOwner)
                .subscribe({
                    (binding.locationPoiTv as TextView).text = it.title
                }, {
                    (binding.locationPoiTv as TextView).text = getString(R.string.unknown_pos)
                })
        } else {
            (binding.locationPoiTv as TextView).text = currentPoi.title
        }

        //选择地址
        (binding.locationPoiTv as TextView).setOnClickHandler {
            // The chosen place comes back through the callback registered in onCreate.
            registerSelectPoi.launch(Intent(activity, SelectPoiActivity::class.java))
        }

        //点击购物车
        (binding.cartBtnContainer as LinearLayout).setOnClickHandler {
            requireActivity().startActivity(Intent(activity, CartActivity::class.java))
        }

        //客服
        (binding.customServiceIv as LinearLayout).setOnClickHandler {
            // Without loaded system info the tap does nothing, since no service phone number is
            // known.
            val systemInfo = AppSession.systemInfo
            if(systemInfo!=null){
                CallDialog(requireActivity(),systemInfo.servicePhone).show()
            }
        }

        // Bound to the fragment's lifecycle rather than its view; only a true value reloads the
        // page.
        OrderPayment.refreshEvent.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe {
                if (it) loadMain()
            }

        // Same as the refresh event above: a true payment-success value rebuilds the whole page.
        OrderPayment.paySuccess.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe {
                if (it) loadMain()
            }

        val refreshLayout = binding.refreshLayout as SmartRefreshLayout
        // A pull-to-refresh reloads the head sections, and loadMain's callback then loads the
        // first shop page.
        refreshLayout.setOnRefreshListener {
            loadMain()
        }
        // Load-more asks for the page after the current one; the page counter moves only when that
        // request succeeds.
        refreshLayout.setOnLoadMoreListener {
           loadMoreShops()
        }

        // Lets other screens sharing the view model ask for a full reload.
        mainViewModel.refreshEvent.observe(this.viewLifecycleOwner) {
            loadMain()
        }

        // A type change clears the no-more-data flag and restarts at page 1, replacing only the
        // shop rows so the head sections stay.
        mainViewModel.selectedVehicleType.observe(this.viewLifecycleOwner) {
            shopType = it
            (binding.refreshLayout as SmartRefreshLayout).setNoMoreData(false)
            page = 1
            loadShops(true)
        }

        // A grid entry that needs a vehicle was tapped by a user without one: offer to add one.
        mainViewModel.toActivity.observe(this.viewLifecycleOwner) {
            val dialog = ConfirmDialog(requireContext())
            dialog.setTitle("温馨提示")
            dialog.setContent("您还没有车辆信息\n先去添加车辆信息吧")
            dialog.setPositiveButton("添加车辆信息", ClickActionListener(dialog, this))
            dialog.setCancelable(true)
            dialog.params.negativeListener = DialogClickListener(dialog, 6)
            dialog.show()
        }

        //位置改变
        LocationHelper.poiChanges.observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(viewLifecycleOwner)
            .subscribe {
                (binding.refreshLayout as SmartRefreshLayout).setNoMoreData(false)
                page = 1
                // Unlike a type change, a position change shows a loading dialog while the first
                // shop page is requested.
                withDialog {
                    loadShops(true)
                }
            }

        //初始化页面
        (binding.recyclerView as RecyclerView).setHasFixedSize(true)
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)

        //适配器
        adapter = MainAdapter(requireActivity() as MainActivity)
        (binding.recyclerView as RecyclerView).adapter = adapter

        //开始加载页面数据
        (binding.refreshLayout as SmartRefreshLayout).autoRefresh()

        // 统计首页访问情况
        MobclickAgent.onEvent(AppGlobals.context, "farea_view")
    }

    /**
     * The view model must exist before onActivityCreated starts observing it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        mainViewModel = ViewModelLazy<SelectionViewModel>(SelectionViewModel::class,{ activity.viewModelStore}, factoryProducer = {
            activity.defaultViewModelProviderFactory
        }).value

        // Cancelled picks are ignored; an OK result must carry a "poi" extra, or the double-bang
        // throws.
        registerSelectPoi = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val poiItem = it.data!!.getParcelableExtra<PoiItem>("poi")!!
            LocationHelper.currentPoiItem = poiItem
        }
    }

    /**
     * Binds the layout by hand: each required child is looked up in turn, nested so a later lookup
     * happens only after the earlier one succeeds.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 查找布局中的各个视图并创建绑定，缺少视图时抛出异常
        val view = inflater.inflate(2131427485, container, false)
        // The id variable always holds the id of the lookup being tried, so on failure the
        // exception below names exactly the first view that was missing.
        var id = 2131230918
        val cartBtnContainer = ViewBindings.findChildViewById(view, id) as LinearLayout?
        if (cartBtnContainer != null) {
            id = 2131230919
            val cartCountIv = ViewBindings.findChildViewById(view, id) as CountedImageView?
            if (cartCountIv != null) {
                id = 2131231023
                val customServiceIv = ViewBindings.findChildViewById(view, id) as LinearLayout?
                if (customServiceIv != null) {
                    id = 2131231415
                    val locationPoiTv = ViewBindings.findChildViewById(view, id) as TextView?
                    if (locationPoiTv != null) {
                        id = 2131231633
                        val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
                        if (recyclerView != null) {
                            id = 2131231640
                            val refreshLayout = ViewBindings.findChildViewById(view, id) as SmartRefreshLayout?
                            if (refreshLayout != null) {
                                id = 2131231962
                                val tvEmpty = ViewBindings.findChildViewById(view, id) as TextView?
                                if (tvEmpty != null) {
                                    // The layout's root must be a LinearLayout, otherwise this
                                    // cast throws.
                                    val root = view as LinearLayout
                                    binding = FragmentHomeBinding(root, cartBtnContainer, cartCountIv, customServiceIv,
                                        locationPoiTv, recyclerView, refreshLayout, tvEmpty)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * 加载默认页面数据
     */
    private fun loadMain(){
        // The reply is handled by MainLoadCallback, which rebuilds the head sections and then
        // requests the first shop page.
        ApiManager.mainApi
            .fetchMainModel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(MainLoadCallback(requireContext()))
    }

    /**
     * 加载商家
     */

    private fun loadShops(refresh:Boolean){

        // Maps shopType to the server's search tag; types other than 1 to 3 query with an empty
        // tag.
        val tags = when(shopType){
            1->"\u91cd\u5361"
            2->"\u6316\u6398\u673a"
            3->"\u88c5\u8f7d\u673a"
            else->""
        }

        // Requests 10 shops per page; the callbacks treat a reply shorter than 10 as the last
        // page.
        ApiManager.mainApi
            .fetchNiceShops(page,10,tags)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(ShopRefreshCallback(requireContext(),refresh))

    }


    /**
     * Load-more: asks for the page after the current one, of the same shop type; ShopLoadCallback
     * advances the page and appends the shops.
     */
    private fun loadMoreShops() {
        // This mapping must match the one in loadShops, or load-more would fetch a different type
        // than the first page.
        val tags = when(shopType){
            1->"\u91cd\u5361"
            2->"\u6316\u6398\u673a"
            3->"\u88c5\u8f7d\u673a"
            else->""
        }
        // Asks for page + 1 without changing page, so a failed load-more retries the same page
        // next time.
        ApiManager.mainApi
            .fetchNiceShops(page + 1, 10, tags)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(ShopLoadCallback(this, requireContext()))
    }

    /**
     * Inner class so it can rebuild the adapter items and reset the fragment's page and refresh
     * state.
     */
    private inner class MainLoadCallback(context:Context) :LoadingObserver<NMainModel>(context,false){
        override fun onSuccess(t: NMainModel) {
            (binding.refreshLayout as SmartRefreshLayout).finishRefresh(true)
            (binding.refreshLayout as SmartRefreshLayout).setNoMoreData(false)
            // Page goes back to 1 because loadShops(false) below loads the first page again and
            // appends it.
            loadingDialog?.dismissLater()
            page = 1

            // Requires the server to send a main model; a null one throws here.
            val model = t.mainModel!!

            // Clears every row, shops included; the rebuilt order is search, vehicle or empty
            // vehicle, rescue, district grid, banner, optional group buy, optional sale, shop
            // title and shop type, with shops appended later.
            adapter.items.clear()

            //搜索
            adapter.items.add(SearchEntry)

            //车辆信息
            val  vehicle = model.vehicle
            // Only a vehicle with a positive id counts as present; it also becomes the default
            // vehicle held by VehicleHolder.
            if(vehicle!=null&&vehicle.id>0){
                adapter.items.add(VehicleModel(vehicle))
                VehicleHolder.defaultVehicle = vehicle
            }else{
                adapter.items.add(VehicleEmptyItem)
            }

            //一键救援
            adapter.items.add(OneKeyHelpItem)

            //金刚区
            adapter.items.add(DistrictEntry(model.vajraDistrict))

            //轮播
            adapter.items.add(BannerModel(model.carousel))

            //拼团
            val groupBuy = model.groupBuy
            // The group-buy section is added only when it has a non-blank url.
            if (!groupBuy.url.isBlank()) {
                adapter.items.add(GroupBuyModel(groupBuy))
            }

            //秒杀
            val flashSale = model.secKill
            val hotSale = model.hotSale
            // The section appears if either list has items; a missing hot sale counts as empty.
            if ((flashSale!=null&&!flashSale.items.isEmpty())||(hotSale!=null&&!hotSale.items.isEmpty())){
                //商品
                adapter.items.add(SecKillModel(flashSale,hotSale ?: HotSale()))
            }


            //商家
            adapter.items.add(ShopTitleItem)

            adapter.items.add(ShopTypeItem)

            // The head rows are shown at once; the shop rows arrive later through addShops as a
            // range insertion.
            adapter.notifyDataSetChanged()

            // Refresh set to false makes the shop callback append after ShopTypeItem instead of
            // replacing.
            loadShops(false)

            (binding.tvEmpty as TextView).visibility = if(adapter.items.isEmpty()) View.VISIBLE else  View.GONE
        }

        /**
         * Refresh is ended even on failure; the old rows stay, since they are cleared only on
         * success, so the empty text shows only when nothing was ever loaded.
         */
        override fun onError(e: Throwable) {
            (binding.refreshLayout as SmartRefreshLayout).finishRefresh(true)
            super.onError(e)
            ApiManager.showError(e)
            e.printStackTrace()
            (binding.tvEmpty as TextView).visibility = if(adapter.items.isEmpty()) View.VISIBLE else  View.GONE
        }
    }

    /**
     * The refresh flag decides whether the reply replaces the current shop rows or is appended to
     * them.
     */
    private inner class ShopRefreshCallback(
        context: Context,
        private val refresh:Boolean
    ) :LoadingObserver<NShopList>(context,false){
        override fun onSuccess(t: NShopList) {
            loadingDialog?.dismissLater()

            // A short page marks the end of the list; for example, 7 shops disable load-more until
            // a later reset clears the flag.
            if(t.shops.size<10){
                (binding.refreshLayout as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }

            // Removes only rows of Shop type, keeping the head sections, then adds the new shops
            // at the end; a full notify is used because the removed positions can be anywhere.
            if(refresh){
                val shops = t.shops
                val iterator = adapter.items.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().type == MainItem.MainItemType.Shop) {
                        iterator.remove()
                    }
                }
                shops.forEach {
                    adapter.items.add(ShopItem(it))
                }
                adapter.notifyDataSetChanged()
            }else{
                // Used by the main reload, where the list was just rebuilt with no shop rows.
                addShops(t.shops)
            }
        }

        /**
         * Failure leaves the current rows in place and only reports the error.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            ApiManager.showError(e)
            e.printStackTrace()
        }
    }

    /**
     * Shows the loading dialog while [block] starts a reload; the dialog is closed on the next
     * main-thread message.
     */
    private fun withDialog(block: () -> Unit) {
        // The dialog is dismissed after block returns, so block must only start the request, not
        // wait for it.
        val dialog = LoadingDialog(requireContext())
        dialog.showDialog()
        block()
        dialog.dismissLater()
    }

    /**
     * Internal so ShopLoadCallback can append pages; appends at the end and notifies just the new
     * range.
     */
    internal fun addShops(shops:List<Shop>){
        // The old size is the first new position: with 9 rows and 10 shops, positions 9 to 18 are
        // reported as inserted.
        val offset = adapter.items.size
        shops.forEach {
            adapter.items.add(ShopItem(it))
        }
        adapter.notifyItemRangeInserted(offset,shops.size)
    }
}
