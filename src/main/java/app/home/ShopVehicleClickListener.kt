/*
 * On click, starts VehicleManagementActivity's shop intent for the given shop, passing its id as a
 * string and "shop" as the last argument.
 */
package app.home

import android.view.View
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.vehicle.VehicleManagementActivity

class ShopVehicleClickListener(
    private val holder: ShopViewHolder,
    private val shop: Shop
) : (View) -> Unit {

    override fun invoke(it: View) {
        val intent = VehicleManagementActivity.createShopIntent(holder.context(), shop.id.toString(), "shop")
        holder.context().startActivity(intent)
    }
}
