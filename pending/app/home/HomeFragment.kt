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
import androidx.appcompat.widget.m_2
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartRepository
import app.dialog.CustomServiceDialog
import app.location.LocationManager
import app.network.ApiManager
import app.network.LoadingObserver
import app.session.AppSession
import app.util.setOnClickHandler
import app.vehicle.ui.VehicleHolder
import com.amap.api.services.core.PoiItem
import com.google.android.material.datepicker.c_2
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseFragment
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.address.SelectPoiActivity
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.main.NMainModel
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.shop.model.NShopList
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.widget.CountedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import mivara.bindToLifecycleMaybe
import mivara.bindToLifecycleSingle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Home screen: a header with location, cart and service buttons above one list of fixed home
 * sections followed by paged shop rows.
 */
class HomeFragment : BaseFragment() {
    internal lateinit var binding: c_2
    private lateinit var mainViewModel:SelectionViewModel
    private lateinit var adapter: MainAdapter
    private lateinit var registerSelectPoi: ActivityResultLauncher<Intent>

    /**
     * Page passed to getShopList. Each main load resets it to 1, and ShopLoadCallback advances it
     * after each next page arrives.
     */
    internal var page = 1
    /**
     * Selects the tag string sent by loadShops. Any value outside 1..3 sends an empty tag.
     */
    private var shopType = 1

    companion object {
        const val START_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //设置购物车数量
        CartRepository.cartCount.observe(this.viewLifecycleOwner) {
            (binding.d as CountedImageView).setCount(it)
        }


        //位置信息
        val currentPoi = LocationManager.currentPoiItem
        // With no cached POI, locate once. If locating fails, the unknown-position text is shown
        // instead.
        if (currentPoi == null) {
            LocationManager.locate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycleMaybe(viewLifecycleOwner)
                .subscribe({
                    (binding.f as TextView).text = it.title
                }, {
                    (binding.f as TextView).text = getString(R.string.unknown_pos)
                })
        } else {
            (binding.f as TextView).text = currentPoi.title
        }

        //选择地址
        (binding.f as TextView).setOnClickHandler {
            // The chosen POI comes back through the launcher registered in onCreate.
            registerSelectPoi.launch(Intent(activity, SelectPoiActivity::class.java))
        }

        //点击购物车
        (binding.c as LinearLayout).setOnClickHandler {
            requireActivity().startActivity(Intent(activity, CartActivity::class.java))
        }

        //客服
        (binding.e as LinearLayout).setOnClickHandler {
            // Tapping does nothing until system info has been loaded.
            val systemInfo = AppSession.systemInfo
            if(systemInfo!=null){
                CustomServiceDialog(requireActivity(),systemInfo.servicePhone).show()
            }
        }

        OrderPayment.orderEvents.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycleSingle(this)
            .subscribe {
            }

        OrderPayment.paymentEvents.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycleSingle(this)
            .subscribe {
            }

        // Pull-to-refresh rebuilds the whole list, while load-more only appends shops.
        val refreshLayout = binding.h as SmartRefreshLayout
        refreshLayout.setOnRefreshListener {
            loadMain()
        }
        refreshLayout.setOnLoadMoreListener {
           loadShops(false)
        }

        mainViewModel.refreshEvent.observe(this.viewLifecycleOwner) {
            loadMain()
        }

        // A vehicle-type change replaces the existing shop rows rather than appending.
        mainViewModel.selectedVehicleType.observe(this.viewLifecycleOwner) {
            loadShops(true)
        }

        //位置改变
        LocationManager.poiChanges.observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycleSingle(viewLifecycleOwner)
            .subscribe {
                // A location change likewise replaces the shop rows, since the list depends on
                // position.
                withDialog {
                    loadShops(true)
                }
            }

        //初始化页面
        (binding.g as RecyclerView).setHasFixedSize(true)
        (binding.g as RecyclerView).layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)

        //适配器
        adapter = MainAdapter(requireActivity() as MainActivity)
        (binding.g as RecyclerView).adapter = adapter

        //开始加载页面数据
        (binding.h as SmartRefreshLayout).autoRefresh()

        // 统计首页访问情况
        MobclickAgent.onEvent(AppGlobals.appContext, "farea_view")
    }

    /**
     * This runs before onActivityCreated, so the view model and launcher exist before any handler
     * uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoped to the activity's ViewModelStore, so other fragments of the same activity share
        // this selection.
        mainViewModel = ViewModelLazy<SelectionViewModel>(SelectionViewModel::class,{ activity.viewModelStore}) {
            activity.defaultViewModelProviderFactory
        }.value

        // Result launchers must be registered before the fragment starts, which is why this
        // happens in onCreate.
        registerSelectPoi = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A RESULT_OK reply must carry a "poi" extra, or the !! assertions throw.
            val poiItem = it.data!!.getParcelableExtra<PoiItem>("poi")!!
            LocationManager.currentPoiItem = poiItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 查找布局中的各个视图并创建绑定，缺少视图时抛出异常
        val view = inflater.inflate(2131427485, container, false)
        // id always holds the id being looked up, so a failure message names the first missing
        // view.
        var id = 2131230918
        val cartBtnContainer = m_2.h(view, id) as LinearLayout?
        if (cartBtnContainer != null) {
            id = 2131230919
            val cartCountIv = m_2.h(view, id) as CountedImageView?
            if (cartCountIv != null) {
                id = 2131231023
                val customServiceIv = m_2.h(view, id) as LinearLayout?
                if (customServiceIv != null) {
                    id = 2131231415
                    val locationPoiTv = m_2.h(view, id) as TextView?
                    if (locationPoiTv != null) {
                        id = 2131231633
                        val recyclerView = m_2.h(view, id) as RecyclerView?
                        if (recyclerView != null) {
                            id = 2131231640
                            val refreshLayout = m_2.h(view, id) as SmartRefreshLayout?
                            if (refreshLayout != null) {
                                id = 2131231962
                                val tvEmpty = m_2.h(view, id) as TextView?
                                if (tvEmpty != null) {
                                    val root = view as LinearLayout
                                    binding = c_2(root, cartBtnContainer, cartCountIv, customServiceIv,
                                        locationPoiTv, recyclerView, refreshLayout, tvEmpty)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. id is then that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * 加载默认页面数据
     */
    private fun loadMain(){
        ApiManager.getInstance()
            .mainModel
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycleMaybe(this)
            .subscribe(MainLoadCallback(requireContext()))
    }

    /**
     * 加载商家
     */

    private fun loadShops(refresh:Boolean){

        // The tag depends only on shopType.
        val tags = when(shopType){
            1->"\u91cd\u5361"
            2->"\u6316\u6398\u673a"
            3->"\u88c5\u8f7d\u673a"
            else->""
        }

        // The page size of 10 must match the "< 10" last-page checks in both shop callbacks.
        ApiManager.getInstance()
            .getShopList(page,10,tags)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycleMaybe(this)
            .subscribe(ShopRefreshCallback(requireContext(),refresh))

    }


    /**
     * Rebuilds the list from scratch in a fixed section order on every main load.
     */
    private inner class MainLoadCallback(context:Context) :LoadingObserver<NMainModel>(context,false){
        override fun onSuccess(t: NMainModel) {
            (binding.h as SmartRefreshLayout).finishRefresh(true)
            (binding.h as SmartRefreshLayout).B(false)
            loadingDialog?.dismiss()
            // The next shop page numbering starts over after a full reload.
            page = 1

            // The response must contain mainModel, otherwise this throws.
            val model = t.mainModel!!

            adapter.items.clear()

            //搜索
            adapter.items.add(SearchEntry)

            //车辆信息
            val  vehicle = model.vehicle
            // Only a vehicle with a positive id counts as set. Anything else shows the
            // empty-vehicle row.
            if(vehicle!=null&&vehicle.id>0){
                adapter.items.add(VehicleItem(vehicle))
                VehicleHolder.defaultVehicle = vehicle
            }else{
                adapter.items.add(VehicleEmptyItem)
            }

            //一键救援
            adapter.items.add(OneKeyHelpItem)

            //金刚区
            adapter.items.add(DistrictEntry(model.vajraDistrict))

            //轮播
            adapter.items.add(CarouselItem(model.carousel))

            //拼团
            val groupBuy = model.groupBuy
            // The group-buy section appears only when it has a non-blank url.
            if (!groupBuy.url.isBlank()) {
                adapter.items.add(GroupBuyItem(groupBuy))
            }

            //秒杀
            val flashSale = model.secKill
            val hotSale = model.hotSale
            // The section appears if either list has items. hotSale must still be non-null here,
            // even when only flashSale has items.
            if ((flashSale!=null&&!flashSale.items.isEmpty())||(hotSale!=null&&!hotSale.items.isEmpty())){
                //商品
                adapter.items.add(FlashSaleItem(flashSale,hotSale!!))
            }


            //商家
            adapter.items.add(ShopTitleItem)

            // Shop rows are appended after this item, so it must stay the last header section.
            adapter.items.add(ShopTypeItem)

            adapter.notifyDataSetChanged()

            // Appends the current page of shops below the header rows just added.
            loadShops(false)

            (binding.i as TextView).visibility = if(adapter.items.isEmpty()) View.VISIBLE else  View.GONE
        }

        /**
         * Ends the refresh spinner even on failure, so the layout does not stay stuck refreshing.
         */
        override fun onError(e: Throwable) {
            (binding.h as SmartRefreshLayout).finishRefresh(true)
            super.onError(e)
            ApiManager.showError(e)
            e.printStackTrace()
            (binding.i as TextView).visibility = if(adapter.items.isEmpty()) View.VISIBLE else  View.GONE
        }
    }

    private inner class ShopRefreshCallback(
        context: Context,
        private val refresh:Boolean
    ) :LoadingObserver<NShopList>(context,false){
        override fun onSuccess(t: NShopList) {
            loadingDialog?.dismiss()

            // Fewer than 10 results means this is the last page, so further load-more is disabled.
            if(t.shops.size<10){
                (binding.h as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }

            // Removes only Shop-type rows, keeping the header sections, then adds the new shops in
            // response order.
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
                addShops(t.shops)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ApiManager.showError(e)
            e.printStackTrace()
        }
    }

    /**
     * offset is the first new index. For example, 7 existing rows plus 10 shops notifies an insert
     * at 7..16.
     */
    internal fun addShops(shops:List<Shop>){
        val offset = adapter.items.size
        shops.forEach {
            adapter.items.add(ShopItem(it))
        }
        adapter.notifyItemRangeInserted(offset,shops.size)
    }
}
