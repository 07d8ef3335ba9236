/*
 * Routes the address detail screen's events by the kind fixed at construction, so each event
 * source gets its own instance and accept switches on kind rather than on the value's type. The
 * picker kinds swap which of the two panels is visible and move the map camera. The save kinds
 * send the form fields on an IO thread, come back to the main thread, end with the activity's
 * lifecycle and hand the answer to the add or update callback. Each branch casts t to the type
 * that kind's emitter must send; any other type throws ClassCastException.
 */
package addressui

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.address.AddAddressCallback
import app.address.UpdateAddressCallback
import app.listener.ClickActionListener
import app.network.ApiManager
import app.widget.ConfirmDialog
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.address.Address
import com.cyrivia.client.address.AddressDetailActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import maputil.toLatLng
import mivara.bindToLifecycle

/**
 * The events of AddressDetailActivity, by kind: 0 the toolbar's delete item asks for confirmation
 * (the dialog's OK removes the address); 1 "choose a place" opens the picker; 2 "change place"
 * opens the picker on the chosen place; 3 the form's new address is added; 4 the edited address
 * (new, old) is updated; 5 the place picked in the picker goes into the form.
 */
class AddressDetailListener(val activity: AddressDetailActivity, val kind: Int) :
    Toolbar.OnMenuItemClickListener, Consumer<Any> {

    /**
     * Ignores both kind and the tapped item: any menu click shows the delete confirmation and
     * returns true, so the click counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val dialog = ConfirmDialog(activity)
        dialog.setTitle("温馨提示")
        dialog.setContent("确定要删除该收货地址吗？")
        // Cancelling only closes the dialog; nothing is sent.
        dialog.setNegativeButton("取消", View.OnClickListener { dialog.dismiss() })
        // The delete work lives in ClickActionListener, which receives the dialog as well as the
        // activity.
        dialog.setPositiveButton("删除", ClickActionListener(dialog, activity))
        dialog.show()
        return true
    }

    override fun accept(t: Any) {
        when (kind) {
            1 -> {
                showPicker()
                // Runs after the panel swap, so the nearby list belongs to the picker that is now
                // on screen.
                activity.selectAddressView.loadNearbyIfNeeded()
            }
            2 -> {
                showPicker()
                // Centres the map on the place already chosen, so the picker opens there.
                moveCamera(t as PoiItem)
            }
            3 -> {
                // Sends only the form fields. The subscription ends with the activity, so a result
                // that arrives after the screen is gone is dropped.
                ApiManager.addressApi.addAddress(fields(t as Address))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(activity)
                    .subscribe(AddAddressCallback(activity))
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = t as Pair<Address, Address>
                // Destructuring takes first as the new address and second as the old one, so the
                // emitter must build the Pair in that order. Swapped, the old fields would be sent
                // under the new address's id.
                val (newAddress, oldAddress) = pair
                // The id comes from the old address and travels as its own argument, while the
                // body carries only the new address's fields.
                ApiManager.addressApi.updateAddress(oldAddress.id, fields(newAddress))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(activity)
                    .subscribe(UpdateAddressCallback(activity))
            }
            else -> {
                // Kind 5, and every kind not matched above (0 included), lands here.
                val poiItem = t as PoiItem
                activity.addressDetailView.setPoiItem(poiItem)
                // Undoes showPicker, so after a pick the form is back on screen with the chosen
                // place, and the map follows it.
                activity.selectAddressView.visibility = View.GONE
                activity.addressDetailView.visibility = View.VISIBLE
                moveCamera(poiItem)
            }
        }
    }

    /**
     * Shows the picker in place of the form. Every swap in this class keeps exactly one of the two
     * panels visible.
     */
    private fun showPicker() {
        activity.addressDetailView.visibility = View.GONE
        activity.selectAddressView.visibility = View.VISIBLE
    }

    private fun moveCamera(poiItem: PoiItem) {
        // The camera jumps to the place at a fixed zoom of 16. toLatLng turns the search point
        // into the map's coordinate type.
        val position = CameraPosition.fromLatLngZoom(poiItem.latLonPoint.toLatLng(), 16f)
        activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    /** The address as the form fields of addressAdd / addressUpdate (the id goes separately). */
    private fun fields(address: Address): Map<String, Any> = mapOf(
        "province" to address.province,
        "city" to address.city,
        "area" to address.area,
        "address" to address.snippet,
        "title" to address.title,
        "detail" to address.detail,
        "username" to address.username,
        "mobile" to address.mobile,
        "sex" to address.gender,
        "is_default" to address.is_default,
        "lng" to address.longitude,
        "lat" to address.latitude
    )
}
