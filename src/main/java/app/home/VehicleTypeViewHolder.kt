/*
 * Shows the three vehicle-type toggles and keeps at most one of them highlighted. bind clears all
 * three, highlights the entry that matches the holder's SelectionState, and installs the truck,
 * digger and loader select listeners. Each listener calls clearSelection, highlights its own
 * views, then writes the new type into SelectionState and the view model's selectedVehicleType.
 * This keeps the stored choice and the highlight in step when the holder is bound again.
 */
package app.home

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import app.util.ViewClickUtils
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem

class VehicleTypeViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.item_home_layout_vehicle_type) {

    /** The chosen vehicle type: 1 truck (the home page's starting choice), 2 digger, 3 loader. */
    class SelectionState {
        var type: Int = 1
    }

    /**
     * The choice is held per holder instance: rebinding this holder restores the last choice,
     * while a newly created holder starts from truck.
     */
    private val state = SelectionState()

    fun selectionState(): SelectionState = state

    /**
     * bind only draws the highlight from SelectionState and never posts to the view model;
     * selectedVehicleType changes only through the three click listeners.
     */
    override fun bind(model: MainItem, position: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        clearSelection()
        val type = selectionState().type
        // A type outside 1 to 3 leaves all three entries cleared.
        when (type) {
            1 -> {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_truck).isSelected = true
                itemView.findViewById<ImageView>(R.id.iv_truck).isSelected = true
                itemView.findViewById<TextView>(R.id.tv_truck).setTextColor(Color.parseColor("#ffffff"))
            }
            2 -> {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_digger).isSelected = true
                itemView.findViewById<ImageView>(R.id.iv_digger).isSelected = true
                itemView.findViewById<TextView>(R.id.tv_digger).setTextColor(Color.parseColor("#ffffff"))
            }
            3 -> {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_loader).isSelected = true
                itemView.findViewById<ImageView>(R.id.iv_loader).isSelected = true
                itemView.findViewById<TextView>(R.id.tv_loader).setTextColor(Color.parseColor("#ffffff"))
            }
        }
        ViewClickUtils.setClickHandler(itemView.findViewById<LinearLayoutCompat>(R.id.ll_truck), TruckSelectListener(this))
        ViewClickUtils.setClickHandler(itemView.findViewById<LinearLayoutCompat>(R.id.ll_digger), DiggerSelectListener(this))
        ViewClickUtils.setClickHandler(itemView.findViewById<LinearLayoutCompat>(R.id.ll_loader), LoaderSelectListener(this))
    }

    /**
     * Resets the row, icon and label of all three entries to the unselected look; callers run it
     * before highlighting one entry so no earlier highlight remains.
     */
    fun clearSelection() {
        itemView.findViewById<LinearLayoutCompat>(R.id.ll_truck).isSelected = false
        itemView.findViewById<ImageView>(R.id.iv_truck).isSelected = false
        itemView.findViewById<TextView>(R.id.tv_truck).setTextColor(Color.parseColor("#333333"))

        itemView.findViewById<LinearLayoutCompat>(R.id.ll_digger).isSelected = false
        itemView.findViewById<ImageView>(R.id.iv_digger).isSelected = false
        itemView.findViewById<TextView>(R.id.tv_digger).setTextColor(Color.parseColor("#333333"))

        itemView.findViewById<LinearLayoutCompat>(R.id.ll_loader).isSelected = false
        itemView.findViewById<ImageView>(R.id.iv_loader).isSelected = false
        itemView.findViewById<TextView>(R.id.tv_loader).setTextColor(Color.parseColor("#333333"))
    }
}
