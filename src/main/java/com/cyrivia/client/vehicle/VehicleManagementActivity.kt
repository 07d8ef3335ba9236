/*
 * Lists the vehicles returned by getCarList in a RecyclerView, and an intent type extra picks the
 * mode. Type 4 hides the manage button and retitles the screen for picking a vehicle, and the two
 * factory methods set type 4 or 2. onCreate reads the extras, wires the buttons, and builds the
 * list and adapter before it calls loadVehicles. The success handler of loadVehicles replaces the
 * adapter's list, toggles the empty view and redraws the list. Each row shows a delete button only
 * while the adapter's editMode is on.
 */
package com.cyrivia.client.vehicle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ActivityResultDispatcher
import app.address.MultiClickListener
import app.listener3.ActionClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import observers.AddressResponseObserver
import app.ui.InflatingBindableViewHolder
import app.vehicle.ui.VehicleManagementClickListener
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedFrameLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import mivara.bindToLifecycle
import app.widget.SpaceItemDecoration as SpacingItemDecoration
import app.display.DisplayUtils
import camera.ErrorAction
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VehicleManagementActivity : BaseActivity() {
    @JvmField var intentType: Int = 0 // 默认值
    lateinit var adapter: VehicleAdapter
    /**
     * Hold empty strings rather than null when the extras are absent.
     */
    @JvmField var shopId = ""
    @JvmField var source = ""

    fun loadVehicles() {
        // The sort sits before observeOn, so it runs on the io scheduler along with the request
        // and ADDRESS_ACTION, not on the main thread.
        ApiManager
            .vehicleApi
            .getCarList()
            .compose(AddressResponseObserver.ADDRESS_ACTION)
            .map { it.sortedWith(Vehicle.DEFAULT_SORTER) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(object : LoadingObserver<List<Vehicle>>(this, true) {
                // Calls the base handler first, then prints the trace and shows the error through
                // ApiManager. The list and the empty view keep what they showed before.
                override fun onError(it: Throwable) {
                    super.onError(it)
                    it.printStackTrace()
                    ApiManager.showError(it)
                }

                override fun onSuccess(s: List<Vehicle>) {
                    // The ?. skips the dismissal when loadingDialog is null.
                    loadingDialog?.dismissLater()
                    val rvEmpty: TextView = findViewById<TextView>(R.id.tv_empty)
                    // Example: a result of 0 vehicles shows the empty text, and 1 vehicle hides
                    // it.
                    rvEmpty.visibility = if (s.isEmpty()) View.VISIBLE else View.GONE
                    // Clearing before adding replaces the list, so calling loadVehicles again
                    // shows the fresh list without duplicates.
                    adapter.vehicles.clear()
                    adapter.vehicles.addAll(s)
                    // A full refresh, since the old and new lists are never compared.
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Assigned in onCreate, because registration must happen before the activity is started.
     */
    lateinit var register: androidx.activity.result.ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_manage)
        
        // 从 Intent 获取参数
        intentType = intent.getIntExtra(EXTRA_KEY_TYPE, 0)
        // A missing extra becomes an empty string, and so does the null source that
        // createShopIntent can store.
        shopId = intent.getStringExtra(EXTRA_SHOP_ID) ?: ""
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        
        // 初始化view
        findViewById<ImageView>(R.id.back).setOnClickListener(VehicleManagementClickListener(this, 0))
        // The second argument tells the handlers apart: 0 for back, 1 for the manage menu and 2
        // for the add container.
        findViewById<TextView>(R.id.menu_vehicle_manage).setOnClickListener(VehicleManagementClickListener(this, 1))
        
        // 选择车辆模式下修改UI
        if (intentType == 4) {
            // 隐藏"管理"按钮
            findViewById<TextView>(R.id.menu_vehicle_manage).visibility = View.GONE
            // 修改标题
            findViewById<TextView>(R.id.tv_title).text = "选择车辆"
        }
        
        // 初始化register
        register = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this@VehicleManagementActivity))
        // 添加车辆按钮
        findViewById<RoundedFrameLayout>(R.id.add_vehicle_container).setOnClickListener(VehicleManagementClickListener(this, 2))
        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Declares that the RecyclerView's own size does not depend on its items, so item changes
        // need no relayout of the view itself.
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // Passes 0 and 12dp, converted to pixels by DisplayUtils, to the spacing decoration.
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(SpacingItemDecoration(0, DisplayUtils.dpToPx(12f)))

        adapter = VehicleAdapter()
        // 绑定adapter
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Called last because its success handler writes to adapter, which would throw if still
        // uninitialized.
        loadVehicles()
    }

    inner class VehicleAdapter : RecyclerView.Adapter<VehicleViewHolder>() {
        /**
         * Filled only by loadVehicles; positions index this list directly.
         */
        val vehicles = mutableListOf<Vehicle>()
        /**
         * Copied into each holder on bind, so after a change the adapter must be notified before
         * visible rows show or hide their delete buttons.
         */
        @JvmField
        var editMode = false

        override fun getItemCount(): Int = vehicles.size

        override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
            // Set before bind because bind reads showDelete to decide whether the delete button is
            // visible.
            holder.showDelete = editMode
            holder.bind(vehicles[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder = VehicleViewHolder(parent)
    }

    inner class VehicleViewHolder(group: ViewGroup) : InflatingBindableViewHolder<Vehicle>(group, R.layout.item_vehicle) {
        var showDelete = false
        /**
         * The position is ignored; the row depends only on the model and showDelete.
         */
        override fun bind(model: Vehicle, position: Int) {
            bind(model)
        }
        fun bind(model: Vehicle) {
            // A missing category or image URL falls back to an empty string.
            Glide.with(this@VehicleManagementActivity).load(model.category?.imageUrl ?: "").into(itemView.findViewById<ImageView>(R.id.vehicle_thumbnail_iv))
            itemView.findViewById<TextView>(R.id.vehicle_model_tv).text = model.modelName
            itemView.findViewById<TextView>(R.id.vehicle_plate_number_tv).text = model.plateNumber
            // The badge shows only when isDefault is exactly 1.
            itemView.findViewById<RoundedTextView>(R.id.vehicle_default_tv).visibility = if (model.isDefault == 1) View.VISIBLE else View.GONE

            if(showDelete) {
                itemView.findViewById<RoundedTextView>(R.id.vehicle_delete_tv).visibility = View.VISIBLE
                // The listener is set again on every bind, so a recycled row's delete button acts
                // on the vehicle now bound to it. It receives the activity, the model and this
                // holder.
                itemView.findViewById<RoundedTextView>(R.id.vehicle_delete_tv).setOnClickListener(MultiClickListener(this@VehicleManagementActivity,model,this))
            } else {
                // The old listener stays on the button, but a GONE view receives no clicks.
                itemView.findViewById<RoundedTextView>(R.id.vehicle_delete_tv).visibility = View.GONE
            }
            // The row click is rebound on every bind for the same reason as the delete button.
            itemView.setOnClickListener(ActionClickListener(this@VehicleManagementActivity, model))
        }

    }
    
    companion object {
        /**
         * These keys are private, so outside code sets the extras only through the factory methods
         * below.
         */
        private const val EXTRA_KEY_TYPE = "extra.key.type"
        private const val EXTRA_SHOP_ID = "shopId"
        private const val EXTRA_SOURCE = "source"
        
        /**
         * 创建用于选择车辆的Intent
         * @param context Context
         * @param shopId 店铺ID
         * @param source 来源
         * @return Intent
         */
        fun createShopIntent(context: Context, shopId: String, source: String?): Intent {
            val intent = Intent(context, VehicleManagementActivity::class.java)
            // 4 is the value onCreate checks to switch into vehicle-picking mode.
            intent.putExtra(EXTRA_KEY_TYPE, 4)
            intent.putExtra(EXTRA_SHOP_ID, shopId)
            intent.putExtra(EXTRA_SOURCE, source)
            return intent
        }
        /**
         * Type 2 leaves the manage button and the title as they are, since only 4 changes them.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VehicleManagementActivity::class.java).apply {
                putExtra(EXTRA_KEY_TYPE, 2)
            }
        }
        const val DEFAULT_VALUE = 0x00
    }
}
