package com.cyrivia.client.groupbuy

import android.content.Context
import android.content.Intent
import com.cyrivia.client.address.AddressManagementActivity
import com.cyrivia.client.cart.InstallationShopActivity
import com.cyrivia.client.vehicle.VehicleManagementActivity

/*
 * The intents with which the group order confirmation opens its pickers; each picker answers with
 * RESULT_OK and its choice in the result extras ("vehicle", "address", "selectedShop" and
 * "installationInfo").
 */

/** The vehicle list in its pick mode ("extra.key.type" 3), where a vehicle can also be added. */
class VehicleAdditionDeliverer {
    fun toIntent(context: Context): Intent =
        Intent(context, VehicleManagementActivity::class.java).putExtra("extra.key.type", 3)
}

/**
 * The vehicle list in its pick mode ("extra.key.type" 3), the same screen as for adding; the list
 * does not take the current choice, so [selectable] and [vehicleId] only name what the caller has.
 */
class VehicleSelectionDeliverer {
    fun deliver(context: Context, selectable: Boolean, vehicleId: Long): Intent =
        Intent(context, VehicleManagementActivity::class.java).putExtra("extra.key.type", 3)
}

/** The address list in its pick mode ("extra.key.type" 2); [addressId] is the current choice, 0 for none. */
class AddressSelectionDeliverer(val addressId: Long) {
    fun deliver(context: Context): Intent =
        Intent(context, AddressManagementActivity::class.java).putExtra("extra.key.type", 2)
}

/**
 * The installation shop list; it answers with the shop and the installation info. The list takes
 * no extras (every caller opens it plain), so [shopId] and [selectable] only name what the caller has.
 */
class StoreListDeliverer(val shopId: Long, val selectable: Boolean) {
    fun deliver(context: Context): Intent = Intent(context, InstallationShopActivity::class.java)
}
