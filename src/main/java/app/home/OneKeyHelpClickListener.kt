/*
 * On click, starts the intent from VehicleManagementActivity.createShopIntent, built with the
 * holder's context, an empty string and "oneKeyHelp".
 */
package app.home

import android.view.View
import com.cyrivia.client.vehicle.VehicleManagementActivity

class OneKeyHelpClickListener(
    private val holder: OneKeyHelpViewHolder
) : (View) -> Unit {

    override fun invoke(it: View) {
        val intent = VehicleManagementActivity.createShopIntent(holder.context(), "", "oneKeyHelp")
        holder.context().startActivity(intent)
    }
}
