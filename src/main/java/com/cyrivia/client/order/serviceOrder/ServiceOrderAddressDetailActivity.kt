/*
 * Shows a map you cannot drag, centred on the order's place, with an editable address card below
 * it and a full-screen place picker that starts hidden above it. onCreate builds these in a fixed
 * order: the map settings, the starting place, the card, then the picker, which needs both the map
 * and the place. The card's change and save events and the picker's selection event each go to a
 * ServiceOrderAddressListener, with kinds 0, 1 and 2. Those listeners and onBackPressed share
 * selectAddressView, addressDetailView and aMap, and onBackPressed swaps the picker back for the
 * card. The activity passes its own lifecycle calls on to the MapView.
 */
package com.cyrivia.client.order.serviceOrder

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import app.address.AddressClickListener
import app.address.AddressPickerView
import app.address.toPoiItem
import app.display.DisplayUtils
import app.location.LocationHelper
import app.order.view.AddressSelectView
import app.order.view.ServiceOrderAddressListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import com.cyrivia.client.widget.Toolbar
import functions.RxFunctions
import maputil.MapUtils

/**
 * Edits the visit address of a service order (extra "address") on the map: the card shows the
 * chosen place with detail, contact name and mobile; "修改地址" opens the place picker. Saving
 * updates the address (ServiceOrderAddressListener) and returns it as "address".
 */
class ServiceOrderAddressDetailActivity : BaseActivity() {

    /**
     * The map form of the editor, as ServiceOrderAddressListener drives it: the place picker, the
     * chosen place's card and the map.
     */
    @JvmField
    var selectAddressView: AddressPickerView? = null

    /**
     * Created in onCreate with the incoming address and the starting place, and null until then.
     */
    @JvmField
    var addressDetailView: AddressSelectView? = null

    /**
     * The map of map_view, set in onCreate before the picker is bound to it.
     */
    @JvmField
    var aMap: AMap? = null

    /** Back first closes search results, then the picker, and only then leaves the screen. */
    override fun onBackPressed() {
        val picker = selectAddressView
        if (picker != null) {
            // hideSearchResults returns true when it closed a list of results, so one back press
            // closes only that layer.
            if (picker.hideSearchResults()) {
                return
            }
            if (picker.visibility == View.VISIBLE) {
                picker.visibility = View.GONE
                addressDetailView?.visibility = View.VISIBLE
                return
            }
        }
        // Reached when no picker exists yet or it is already hidden.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "修改服务地址"
        toolbar.setNavigationOnClickListener(AddressClickListener(this))
        val mapView = findViewById<MapView>(R.id.map_view)
        // MapView needs its own onCreate with the saved state before its map is read. onPause,
        // onResume, onDestroy and onSaveInstanceState below pass on the rest of the lifecycle in
        // the same way.
        mapView.onCreate(savedInstanceState)
        val map = mapView.map
        aMap = map
        // The camera only moves from code, keeping the map on the chosen place.
        map.uiSettings.isTiltGesturesEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isScrollGesturesEnabled = false

        // A missing extra gives an empty Address, so the screen still opens with blank fields.
        val address = intent.getParcelableExtra<Address>("address") ?: Address()
        // The order's address when it has a place, else the last known location.
        val poiItem = (if (address.latitude != 0.0 || address.longitude != 0.0) address.toPoiItem() else null)
            ?: LocationHelper.lastPoiItem
        // Only a place with both coordinates at 0.0 counts as none. For latitude 0.0 and longitude
        // 121.5, the order's own place is still used. When neither the order nor LocationHelper
        // has a place, the camera is not moved.
        if (poiItem != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(MapUtils.toLatLng(poiItem.latLonPoint), 16f)))
        }

        val rootView = findViewById<RelativeLayout>(R.id.root_view)
        val detailView = AddressSelectView(rootView.context)
        addressDetailView = detailView
        detailView.address = address
        // The three fields start from the incoming values, so the user edits the current address
        // instead of typing it again.
        detailView.containerView.findViewById<EditText>(R.id.address_detail).setText(address.detail)
        detailView.containerView.findViewById<EditText>(R.id.username).setText(address.username)
        detailView.containerView.findViewById<EditText>(R.id.mobile).setText(address.mobile)
        if (poiItem != null) {
            detailView.setPoiItem(poiItem)
        }
        // The kind number tells the shared listener class which event fired. Here 0 is the card's
        // request to change the place and 1 is its save.
        detailView.changeAddressEvent.subscribe(
            ServiceOrderAddressListener(this, 0), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION
        )
        detailView.updateAddressEvent.subscribe(
            ServiceOrderAddressListener(this, 1), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION
        )
        val spreadLayout = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The card sits below map_view_address and is inset 16 dp at the start, end and top.
        spreadLayout.addRule(RelativeLayout.BELOW, R.id.map_view_address)
        spreadLayout.marginStart = DisplayUtils.dpToPx(16f)
        spreadLayout.marginEnd = DisplayUtils.dpToPx(16f)
        spreadLayout.topMargin = DisplayUtils.dpToPx(16f)
        rootView.addView(detailView, spreadLayout)

        // The picker is added to the RelativeLayout after the card, so it draws above the card
        // when it is shown.
        val picker = AddressPickerView(rootView.context)
        selectAddressView = picker
        // Without a place to start from the picker stays unbound and says it has no location.
        if (poiItem != null) {
            picker.bind(this, map, poiItem)
        }
        // The picker stays hidden until kind 0 of the listener shows it. onBackPressed hides it
        // again.
        picker.visibility = View.GONE
        picker.addressSelectedEvent.subscribe(
            ServiceOrderAddressListener(this, 2), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION
        )
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The top margin leaves the toolbar visible over the full-screen picker.
        params.topMargin = DisplayUtils.dpToPx(48f)
        rootView.addView(picker, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
