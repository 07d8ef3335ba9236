/*
 * Shows one vehicle from a VehicleModel as a home-feed row. The row displays the vehicle's
 * category image, model name and plate number. Tapping the row opens vehicle management.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cart.RequestFactory
import app.util.ViewClickUtils
import com.bumptech.glide.Glide
import com.cyrivia.client.R
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.vehicle.VehicleManagementActivity
import toast.ToastUtils

class VehicleViewHolder(viewGroup: ViewGroup) :
    BaseViewHolder(viewGroup, R.layout.lay_other_rides_bonus_point) {

    override fun bind(model: MainItem, position: Int) {
        super.bind(model, position)
        ToastUtils.d(model.type == MainItem.MainItemType.Vehicle)
        // Throws ClassCastException if the row is bound to any model other than VehicleModel.
        val vehicleModel = model as VehicleModel
        val vehicle = vehicleModel.vehicle
        // The image loads into the thumbnail through the holder's activity, with the vehicle
        // placeholder shown while loading and on error. The elvis keeps the load argument non-null
        // when the category or its image URL is null.
        Glide.with(activity)
            .load(vehicle.category?.imageUrl ?: "")
            .apply((RequestFactory.create(R.drawable.ic_place_holder_vehicle) as com.bumptech.glide.request.RequestOptions)
                .error(R.drawable.ic_place_holder_vehicle))
            .apply((RequestFactory.create(R.drawable.ic_place_holder_vehicle) as com.bumptech.glide.request.RequestOptions)
                .error(R.drawable.ic_place_holder_vehicle))
            .into(itemView.findViewById<ImageView>(R.id.vehicle_thumbnail_iv))
        itemView.findViewById<TextView>(R.id.vehicle_name_tv).text =  vehicle.modelName
        itemView.findViewById<TextView>(R.id.vehicle_plate_number_tv).text =
            vehicle.plateNumber

        // The intent carries no data about this vehicle, so the tap opens the general management
        // screen.
        ViewClickUtils.setClickHandler(itemView) {
            activity.startActivity(VehicleManagementActivity.createIntent(activity))
        }
    }
}
