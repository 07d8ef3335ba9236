/*
 * Handles a click on the truck entry of the vehicle-type row by making truck the one highlighted
 * choice, storing type 1 in the holder's SelectionState and posting 1 to the view model's
 * selectedVehicleType.
 */
package app.home

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyrivia.client.R

class TruckSelectListener(
    private val holder: VehicleTypeViewHolder
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Clicking the current choice again changes nothing and posts no new value.
        if (holder.selectionState().type != 1) {
            holder.clearSelection()
            holder.itemView.findViewById<LinearLayoutCompat>(R.id.ll_truck).isSelected = true
            holder.itemView.findViewById<ImageView>(R.id.iv_truck).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_truck).setTextColor(Color.parseColor("#ffffff"))
            holder.selectionState().type = 1
            holder.viewModel().selectedVehicleType.value = 1
        }
    }
}
