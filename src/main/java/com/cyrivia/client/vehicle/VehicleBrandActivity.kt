/*
 * Lists the vehicle brands of one category in an expandable list, with each brand as a group and
 * its series as the children. onCreate needs a "category" extra; without one it shows a toast and
 * finishes before any layout is set. With one, it wires the layout, adapter, child-click listener
 * and result launcher, then requests the brand series for the category id and hands the stream to
 * VehicleBrandCallback. The adapter only reads its public brands list, so whatever fills that list
 * must also notify the adapter before the list view changes.
 */
package com.cyrivia.client.vehicle

import app.vehicle.ui.VehicleSeriesClickListener
import app.vehicle.ui.VehicleBrandCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.fragment.app.ExpandableGroupBinding
import app.address.ActivityResultDispatcher
import app.listener2.BackClickListener
import app.network.ApiManager
import app.viewbinding.TitleItemBinding
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.vehicle.model.VehicleBrand
import com.cyrivia.client.vehicle.model.VehicleCategory
import com.cyrivia.client.vehicle.model.VehicleSeries
import mivara.bindToLifecycle
import databinding.BillingListBinding
import toast.ToastUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VehicleBrandActivity : BaseActivity() {

    lateinit var binding: BillingListBinding

    lateinit var adapter: VehicleBrandAdapter
    /**
     * Set from the intent extra in onCreate; it is lateinit, so reading it before then throws.
     */
    lateinit var category: VehicleCategory
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Plain JVM fields with no accessors, so Java code can read and write them directly; both
     * start as null.
     */
    @JvmField var selectedBrand: VehicleBrand? = null
    @JvmField var selectedSeries: VehicleSeries? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is missing; that case ends the screen at once, so the lateinit
        // fields below are never touched.
        val selectedCategory = intent.getParcelableExtra<VehicleCategory>("category")
        if (selectedCategory == null) {
            ToastUtils.show(this, "车辆类别不能为空")
            // finish() does not stop execution, so the return is needed to skip the setup that
            // would otherwise run on a closing activity.
            finish()
            return
        }

        // Assigned only after the null check, so this lateinit property can only hold a non-null
        // category.
        category = selectedCategory

        binding = BillingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this))

        adapter = VehicleBrandAdapter()
        binding.listView.setAdapter(adapter)
        // The listener gets the same category that was read from the intent, so the click handling
        // and the request below use one category.
        binding.listView.setOnChildClickListener(VehicleSeriesClickListener(this, selectedCategory))

        // Registered during onCreate because AndroidX allows registration only before the activity
        // reaches STARTED, and registering later throws.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))

        ApiManager.vehicleApi.let {
            // The request runs on the io scheduler and its results are observed on the main
            // thread, where views may be touched. The stream passes through bindToLifecycle with
            // this activity before it is subscribed.
            it.getBrandSeries(category.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
                .subscribe(VehicleBrandCallback(this@VehicleBrandActivity))
        }
    }

    inner class VehicleBrandAdapter : BaseExpandableListAdapter() {
        /**
         * The group position indexes this list, and the child position indexes that brand's
         * seriesList. Both must be in range, or the getters throw IndexOutOfBoundsException.
         */
        @JvmField val brands = mutableListOf<VehicleBrand>()
        var inflater: LayoutInflater = LayoutInflater.from(this@VehicleBrandActivity)

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return brands[groupPosition].seriesList[childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return brands[groupPosition].seriesList[childPosition].id
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Reuses the row the list view offers and inflates a new one only when none is given.
            // The holder is kept in the view tag, so later reuse skips the binding lookup.
            val holder: ChildViewHolder
            var view = convertView
            if (view == null) {
                // attachToParent is false because the list view adds the returned row itself.
                val viewBinding = TitleItemBinding.inflate(inflater, parent, false)
                holder = ChildViewHolder(binding = viewBinding)
                view = viewBinding.root
                view.tag = holder
            } else {
                holder = view.tag as ChildViewHolder
            }
            val series = brands[groupPosition].seriesList[childPosition]
            // The name is set on every call, so a reused row never keeps the previous series'
            // text.
            holder.binding.actionTwo.text = series.name
            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return brands[groupPosition].seriesList.size
        }

        override fun getGroup(groupPosition: Int): Any {
            return brands[groupPosition]
        }

        override fun getGroupCount(): Int {
            return brands.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return brands[groupPosition].id
        }

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var view = convertView
            val holder: GroupViewHolder
            if (view == null) {
                holder = GroupViewHolder(binding = ExpandableGroupBinding.inflate(inflater, parent, false))
                view = holder.binding.root
                view.tag = holder
            } else {
                holder = view.tag as GroupViewHolder
            }
            val brand = brands[groupPosition]
            holder.binding.title.text = brand.name
            // Picks one of two drawable resources by isExpanded, so the indicator changes each
            // time the group toggles.
            holder.binding.indicator.setImageResource(if (isExpanded) 2131165408 else 2131165406)
            return view
        }

        /**
         * True promises that the ids from getGroupId and getChildId, taken from brand.id and
         * series.id, stay unique and fixed for the same item. The list view relies on this to keep
         * expanded groups after the data changes.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * Returning true lets the child click listener set in onCreate receive taps on series
         * rows.
         */
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * Each holder only keeps its inflated binding; as inner classes, they also hold a
         * reference to the adapter.
         */
        inner class GroupViewHolder(val binding: ExpandableGroupBinding)
        inner class ChildViewHolder(val binding: TitleItemBinding)
    }

    companion object {
        const val DEFAULT_VALUE = 0x00
    }
}
