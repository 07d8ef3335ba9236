/*
 * Lists a licence photo slot, a header and the vehicle categories fetched from the server in one
 * RecyclerView. openCamera has the camera write into photoFile through captureLauncher, and
 * ResultHandler receives the outcome; a category tap goes to ActionClickListener with a ModelItem.
 * Both paths end in openForm, whose result returns through detailLauncher to
 * ActivityResultDispatcher. Both launchers and photoFile are lateinit and set in onCreate, so the
 * companion methods throw if they run before it.
 */
package com.cyrivia.client.vehicle

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ActivityResultDispatcher
import app.listener2.ActivityActionCallback
import app.listener2.BackClickListener
import app.listener3.ActionClickListener
import app.network.ApiManager
import app.order.ui.ResultHandler
import app.vehicle.ui.VehicleCategoryCallback
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.vehicle.model.VehicleCategory
import com.cyrivia.client.widget.Toolbar
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import java.io.File

/**
 * Adds a vehicle: either from a photo of the driving licence (taken with the camera, uploaded and
 * recognised into a pre-filled vehicle) or by picking a category and filling the form by hand.
 * Either way the vehicle form (VehicleDetailActivity, usage 2) follows; when it saves, this
 * screen closes with RESULT_OK.
 */
class AddVehicleActivity : BaseActivity() {
    /**
     * The adapter chooses each row's layout from AddVehicleItem.type. It only reads items, so any
     * change to the list must be followed by a notify call.
     */
    lateinit var adapter: PhotoListAdapter
    lateinit var detailLauncher: ActivityResultLauncher<Intent>
    lateinit var captureLauncher: ActivityResultLauncher<android.net.Uri>

    /** Where the camera writes the licence photo. */
    lateinit var photoFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_vehicle)
        // Fixed name in cacheDir, so each capture overwrites the previous photo.
        photoFile = File(cacheDir, PHOTO_NAME)
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why both launchers are made here and not on first use.
        detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        val captureResult = ResultHandler(photoFile, this)
        // TakePicture yields true only when the camera saved an image to the given Uri. That flag
        // goes to ResultHandler, which also holds photoFile.
        captureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken -> captureResult.onActivityResult(taken) }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackClickListener(this))
        adapter = PhotoListAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
        // Fetched on the io scheduler and delivered on the main thread, once per onCreate;
        // VehicleCategoryCallback receives this activity.
        ApiManager.vehicleApi.getCarCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(VehicleCategoryCallback(this))
    }

    /** A row: 1 the licence photo slot, 2 the "or add by hand" header, 3 a vehicle category. */
    class AddVehicleItem(@JvmField val type: Int) {
        @JvmField
        var path: File? = null
        @JvmField
        var extra: Any? = null
        @JvmField
        var category: VehicleCategory? = null
    }

    /** A category picked for adding by hand. */
    class ModelItem(val category: VehicleCategory)

    inner class PhotoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        val items: MutableList<AddVehicleItem> = ArrayList()

        override fun getItemCount(): Int = items.size

        /**
         * The row's type doubles as the view type, so onCreateViewHolder picks the layout straight
         * from it.
         */
        override fun getItemViewType(position: Int): Int = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = when (viewType) {
                1 -> R.layout.item_add_vehicle_photo
                2 -> R.layout.item_add_vehicle_header
                else -> R.layout.item_add_vehicle_category
            }
            // The holder caches no views, so onBindViewHolder looks them up on every bind.
            return object : RecyclerView.ViewHolder(layoutInflater.inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            when (item.type) {
                1 -> {
                    val image = view.findViewById<ImageView>(R.id.add_vehicle_image)
                    val path = item.path
                    if (path != null) Glide.with(this@AddVehicleActivity).load(path).into(image)
                    // Each bind subscribes to the capture button's clicks and hands them to
                    // ActivityActionCallback with this activity.
                    view.findViewById<View>(R.id.add_vehicle_capture).clicks()
                        .subscribe(ActivityActionCallback(this@AddVehicleActivity))
                }
                2 -> Unit
                else -> {
                    // With no category, return leaves onBindViewHolder without setting the text or
                    // the click listener.
                    val category = item.category ?: return
                    view.findViewById<TextView>(R.id.add_vehicle_manually).text = category.name
                    view.setOnClickListener(ActionClickListener(this@AddVehicleActivity, ModelItem(category)))
                }
            }
        }
    }

    companion object {
        const val REQUEST_CAPTURE = 0x103
        const val DEFAULT_STATE = 0x00
        const val DEFAULT_VALUE = 0x00
        private const val PHOTO_NAME = "driving_license.jpg"

        /** Takes the licence photo into [photoFile]; the result reaches ResultHandler. */
        @JvmStatic
        fun openCamera(activity: AddVehicleActivity) {
            // The authority, the package name plus .fileprovider, must match a FileProvider
            // declared for the app, and photoFile must sit in a path that provider exposes;
            // otherwise getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", activity.photoFile)
            activity.captureLauncher.launch(uri)
        }

        /** The vehicle recognised from the licence goes into the form (usage 2). */
        @JvmStatic
        fun returnVehicle(activity: AddVehicleActivity, vehicle: Vehicle) = openForm(activity, vehicle)

        /** A vehicle of the picked category goes into the form (usage 2). */
        @JvmStatic
        fun selectVehicle(activity: AddVehicleActivity, vehicle: Vehicle) = openForm(activity, vehicle)

        /**
         * Both entry points end here: the vehicle travels as the Parcelable extra "vehicle", and
         * the form's result comes back through detailLauncher.
         */
        private fun openForm(activity: AddVehicleActivity, vehicle: Vehicle) {
            val intent = Intent(activity, VehicleDetailActivity::class.java)
            intent.putExtra("vehicle", vehicle)
            intent.putExtra("usage", 2)
            activity.detailLauncher.launch(intent)
        }
    }
}
