/*
 * Binds a fixed entry row whose whole item view opens vehicle management. The inherited lateinit
 * activity must be assigned before bind, because reading it earlier throws.
 */
package app.home

import android.view.ViewGroup
import app.util.ViewClickUtils
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.vehicle.VehicleManagementActivity

class VehicleManagementViewHolder(viewGroup: ViewGroup) :
    BaseViewHolder(viewGroup, R.layout.lay_vehicle_management) {

    override fun bind(model: MainItem, position: Int) {
        super.bind(model, position)
        ViewClickUtils.setClickHandler(itemView) {
            activity.startActivity(VehicleManagementActivity.createIntent(activity))
        }
    }
}
