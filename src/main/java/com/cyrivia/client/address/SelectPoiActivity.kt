/*
 * Lets the user pick a place and hands it back to the caller as a PoiItem under the "poi" extra,
 * with RESULT_OK. When LocationHelper already has a current place, onCreate builds the presenter
 * from it and shows its city and title. Once fine location is granted, it loads the saved
 * addresses, and that load moves on to a nearby-place search around the presenter's point whether
 * it succeeds, fails or returns nothing. Without a current place, the screen first turns to the
 * location settings or the permission and then starts location updates. Search, paging, keyboard
 * and toolbar events go to shared handler classes that receive this activity.
 */
package com.cyrivia.client.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ActivityResultHandler
import app.address.AddressListAdapter
import app.address.LocationSettingsListener
import app.address.PoiAdapter
import app.address.PoiClickListener
import app.address.PoiPresenter
import app.address.SearchBarClickListener
import app.address.SearchFocusListener
import app.address.SelectPoiHandler
import app.address.SelectionState
import app.widget.ConfirmDialog
import camera.ErrorAction
import app.location.LocationHelper
import app.network.ApiManager
import app.network.LoadingObserver
import app.handler.CallbackHandler
import app.ui.KeyboardObserver
import toast.ToastUtils
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.jakewharton.rxbinding4.widget.editorActionEvents
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedEditText
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SelectPoiActivity : BaseActivity() {
    /**
     * In this class it is assigned only in onCreate, when a current place exists. searchNearbyPois
     * reads its point and city code, and reading a lateinit before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PoiPresenter
    lateinit var addressAdapter: AddressListAdapter
    lateinit var searchResultAdapter: PoiAdapter
    lateinit var locationSettingsLauncher: ActivityResultLauncher<Intent>
    lateinit var cityPickerLauncher: ActivityResultLauncher<Intent>

    companion object {
        /** Passed by the list callbacks that give no result code. */
        const val NO_RESULT_CODE = -1
    }

    /** A place picked in one of the lists goes back to the caller. */
    fun onPoiSelected(poiItem: PoiItem) = returnSelectedPoi(poiItem)

    /** Clears the lists so the saved addresses and nearby places load again for a new location. */
    fun loadPoiList() {
        addressAdapter.items.clear()
        addressAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        when {
            // While search results are showing, back switches to the full list and empties the
            // search box instead of leaving the screen.
            findViewById<SmartRefreshLayout>(R.id.search_result_refresh_layout).visibility == View.VISIBLE -> {
                findViewById<SmartRefreshLayout>(R.id.search_result_refresh_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.full_result).visibility = View.VISIBLE
                findViewById<RoundedEditText>(R.id.address_search_input).setText("")
            }
            else -> super.onBackPressed()
        }
    }

    fun getMyAddressList() {
        // Each saved address is wrapped in a SelectionState built with 2 on the io thread, so the
        // main thread receives ready list items.
        ApiManager.addressApi.listAddresses().subscribeOn(Schedulers.io())
            .map { res -> res.addressList.map { SelectionState(2).apply { address = it } } }
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<List<SelectionState>>(this, true) {
                override fun onSuccess(t: List<SelectionState>) {
                    loadingDialog?.dismissLater()
                    if (t.isNotEmpty()) {
                        // The list is rebuilt with STATE_SINGLE first and the saved addresses
                        // after it. An empty reply leaves the current items as they are.
                        addressAdapter.items.also {
                            it.clear()
                            it.add(SelectionState.STATE_SINGLE)
                            it.addAll(t)
                        }
                        addressAdapter.notifyDataSetChanged()
                        searchNearbyPois()
                    } else {
                        searchNearbyPois()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ApiManager.showError(e)
                    e.printStackTrace()
                    // The nearby search still runs after a failure, so an error here does not
                    // leave the screen without places.
                    searchNearbyPois()
                }
            })
    }

    fun searchNearbyPois() {
        val holder = LocationHelper
        val center = LatLonPoint(presenter.point.latitude, presenter.point.longitude)
        val cityCode = presenter.cityCode
        // Asks for 20 places per page in the presenter's city, centred on its point. Results go to
        // SelectPoiHandler with 9, and errors are only logged.
        val searchParams = LocationHelper.PoiQuery.DEFAULT.copy(pageSize = 20, cityCode = cityCode)
        holder.searchPois(center, searchParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(SelectPoiHandler(this, 9), ErrorAction.logError)
    }

    fun returnSelectedPoi(selected: PoiItem) {
        // The caller reads the chosen place from the "poi" extra, and finishing right away closes
        // the picker after a single choice.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("poi", selected) })
        finish()
    }

    fun startLocationUpdates() {
        LocationHelper.requestLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SelectPoiHandler(this, 6), ErrorAction.logCrash)
    }

    fun requestLocationPermission() {
        when {
            // 0 is PackageManager.PERMISSION_GRANTED, so a granted permission starts updates at
            // once; otherwise the user is asked.
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0 -> startLocationUpdates()
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0 -> startLocationUpdates()
            else -> {
                registerLauncher(ActivityResultContracts.RequestPermission(), object : ActivityResultCallback<Boolean> {
                    override fun onActivityResult(result: Boolean) {
                        when {
                            result -> startLocationUpdates()
                            else -> {
                                // A denial shows a toast and closes the screen, so it is not left
                                // open with no location to work from.
                                ToastUtils.show(this@SelectPoiActivity, "定位失败")
                                finish()
                            }
                        }
                    }
                }).launch(Manifest.permission.ACCESS_FINE_LOCATION, null)
            }
        }
    }

    fun showLocationSettingsDialog() {
        ConfirmDialog(this).apply {
            setTitle("温馨提示")
            setMessage("系统定位服务已关闭\n请打开定位服务，以便为您提供更好的服务")
            // Both buttons use LocationSettingsListener, told apart only by the last argument, and
            // each receives both the dialog and this activity.
            setNegativeButton("不允许", LocationSettingsListener(this, this@SelectPoiActivity, 0))
            setPositiveButton("允许", LocationSettingsListener(this, this@SelectPoiActivity, 1))
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_poi)
        // registerForActivityResult has to run before the activity is started, which is why the
        // result launchers of this screen are registered in onCreate.
        cityPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
        val service = LocationHelper
        val poiItem = LocationHelper.currentPoiItem
        if (poiItem == null) {
            // With the location service off, the settings dialog comes first; otherwise the
            // permission is checked before locating.
            if (!service.isLocationEnabled()) showLocationSettingsDialog() else requestLocationPermission()
        } else {
            val cityName = poiItem.cityName
            val title = poiItem.title
            val point = poiItem.latLonPoint
            presenter = PoiPresenter(point, cityName)
            findViewById<TextView>(R.id.address_city_name).text = cityName
            findViewById<TextView>(R.id.address_current_location).text = title
            findViewById<TextView>(R.id.address_city_name).setOnClickListener(PoiClickListener(this, poiItem, 0))
            // getMyAddressList starts before addressAdapter is assigned further down. Its results
            // come through the main-thread scheduler, so they arrive only after onCreate has
            // returned and the adapter exists.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                getMyAddressList()
            } else {
                registerLauncher(ActivityResultContracts.RequestPermission(), object : ActivityResultCallback<Boolean> {
                    override fun onActivityResult(result: Boolean) {
                        when {
                            result -> getMyAddressList()
                            else -> {
                                ToastUtils.show(this@SelectPoiActivity, "定位失败")
                                finish()
                            }
                        }
                    }
                }).launch(Manifest.permission.ACCESS_FINE_LOCATION, null)
            }
        }
        locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(SearchBarClickListener(this, 1))
        findViewById<TextView>(R.id.address_relocate).setOnClickListener(SearchBarClickListener(this, 2))
        // Menu clicks go through CallbackHandler, which gets its own result launcher handled by
        // ActivityResultHandler with 2.
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(CallbackHandler(registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2)), this))
        findViewById<RoundedEditText>(R.id.address_search_input).setOnFocusChangeListener(SearchFocusListener(this))
        // Only the keyboard's search action passes this filter and reaches SelectPoiHandler with
        // 2.
        findViewById<RoundedEditText>(R.id.address_search_input)
            .editorActionEvents { it.actionId == EditorInfo.IME_ACTION_SEARCH }
            .subscribe(SelectPoiHandler(this, 2))
        findViewById<TextView>(R.id.address_search_btn).setOnClickListener(SearchBarClickListener(this, 3))
        // input_mask is hidden while the keyboard is up and shown again when it closes. Clicking
        // the mask goes to SearchBarClickListener with 0.
        KeyboardObserver(this).apply {
            listener = object : KeyboardObserver.KeyboardListener {
                override fun onKeyboardShown(height: Int) {
                    this@SelectPoiActivity.findViewById<View>(R.id.input_mask).visibility = View.GONE
                    this@SelectPoiActivity.findViewById<RoundedEditText>(R.id.address_search_input).clearFocus()
                }

                override fun onKeyboardHidden(height: Int) {
                    this@SelectPoiActivity.findViewById<View>(R.id.input_mask).visibility = View.VISIBLE
                }
            }
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
        findViewById<View>(R.id.input_mask).setOnClickListener(SearchBarClickListener(this, 0))
        // Pull-to-refresh is off and only loading more is enabled. Each request for another page
        // goes to SelectPoiHandler with 0.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(SelectPoiHandler(this@SelectPoiActivity, 0))
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SelectPoiActivity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // addressAdapter backs the main list, which getMyAddressList fills and loadPoiList
            // clears.
            addressAdapter = AddressListAdapter(this@SelectPoiActivity)
            adapter = addressAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.search_result_refresh_layout).apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            // Paging of search results goes to SelectPoiHandler with 1, kept apart from the main
            // list's handler.
            setOnLoadMoreListener(SelectPoiHandler(this@SelectPoiActivity, 1))
        }
        findViewById<RecyclerView>(R.id.search_result).apply {
            layoutManager = LinearLayoutManager(this@SelectPoiActivity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // searchResultAdapter backs the separate list of search results.
            searchResultAdapter = PoiAdapter(this@SelectPoiActivity)
            adapter = searchResultAdapter
        }
    }
}
