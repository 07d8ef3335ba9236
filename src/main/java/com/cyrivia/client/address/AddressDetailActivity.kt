/*
 * Shows a screen for editing an existing address or adding a new one, chosen by the "usage" extra
 * that createIntent derives from whether an address is passed. onCreate fixes the map camera on
 * the address or the last known location, then adds two views to the root layout: an address form
 * and a picker that starts hidden. Events from both views, and the toolbar menu, go to
 * AddressDetailListener instances told apart by an integer code. Back presses unwind in steps, and
 * the MapView lifecycle is forwarded from the activity callbacks.
 */
package com.cyrivia.client.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import app.address.AddressClickListener
import addressui.AddressDetailListener
import app.address.AddressPickerView
import app.address.AddressSelectView
import app.location.LocationHelper
import maputil.MapUtils
import functions.RxFunctions
import app.display.DisplayUtils
import app.address.toPoiItem

class AddressDetailActivity : BaseActivity() {

  /**
   * An intent without a "usage" extra keeps 0, which onCreate's when sends to the throwing else
   * branch.
   */
  private var usage: Int = DEFAULT_USAGE

  /**
   * Set only in edit mode (usage 1) from the intent extra; stays null when adding.
   */
  var address: Address? = null

  lateinit var addressDetailView: AddressSelectView
  lateinit var selectAddressView: AddressPickerView

  lateinit var aMap: AMap

  /**
   * Order matters: open search results close first, then a visible picker gives way to the form,
   * and only then does the activity finish.
   */
  override fun onBackPressed() {
    if (selectAddressView.hideSearchResults()) {
      return
    }
    if (selectAddressView.visibility == View.VISIBLE) {
      selectAddressView.visibility = View.GONE
      addressDetailView.visibility = View.VISIBLE
      return
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    usage = intent.getIntExtra("usage", DEFAULT_USAGE)
    setContentView(R.layout.activity_address_detail)
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))
    // MapView needs onCreate with the saved state before its map is read on the next line.
    findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
    aMap = findViewById<MapView>(R.id.map_view).map
    val uiSettings = aMap.uiSettings
    uiSettings.isTiltGesturesEnabled = false
    uiSettings.isRotateGesturesEnabled = false
    // With scroll, tilt and rotate off, the camera stays where moveCamera puts it; zoom is not
    // disabled here.
    uiSettings.isScrollGesturesEnabled = false
    when (usage) {
      1 -> {
        findViewById<Toolbar>(R.id.toolbar).title = "编辑收货地址"
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.delete_action)
        findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener(AddressDetailListener(this, 0))
        this.address = this.intent.getParcelableExtra("address")
        // Throws if edit mode is started without an "address" extra; createIntent always supplies
        // one for usage 1.
        val address = this.address!!
        val latLng = LatLng(address.latitude, address.longitude)
        val updateFactory = CameraPosition.fromLatLngZoom(latLng, 16f)
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(updateFactory))
      }
      2 -> {
        findViewById<Toolbar>(R.id.toolbar).title = "新增收货地址"
        val lastLocation = LocationHelper.lastPoiItem
        // With no last location, the camera stays at the map's own starting position.
        if (lastLocation != null) {
          val latLng = MapUtils.toLatLng(lastLocation.latLonPoint)
          val updateFactory = CameraPosition.fromLatLngZoom(latLng, 16f)
          aMap.moveCamera(CameraUpdateFactory.newCameraPosition(updateFactory))
        }
      }
      else -> {
        throw IllegalArgumentException("unknown usage: $usage")
      }
    }
    val rootView = findViewById<RelativeLayout>(R.id.root_view)
    addressDetailView = AddressSelectView(rootView.context)
    // Local copy so the null check below smart-casts; the property is a mutable var.
    val address = this.address
    addressDetailView.activity = this
    addressDetailView.editingAddress = address
    if (address != null) {
      addressDetailView.containerView.findViewById<EditText>(R.id.address_detail)
        .setText(address.detail)
      addressDetailView.containerView.findViewById<EditText>(R.id.username)
        .setText(address.username)
      addressDetailView.containerView.findViewById<RadioGroup>(R.id.gender_group)
        .check(if (address.gender == 1) R.id.gender_male else R.id.gender_female)
      addressDetailView.containerView.findViewById<EditText>(R.id.mobile)
        .setText(address.mobile)
      addressDetailView.containerView.findViewById<TextView>(R.id.address_tag_default)
        .isSelected = address.isDefault
      val poiItem = address.toPoiItem()
      addressDetailView.selectedPoiItem = poiItem
      // Asserts toPoiItem gave a non-null item for an existing address.
      addressDetailView.setPoiItem(poiItem!!)
    }
    // Codes 1 to 5 tell AddressDetailListener which event fired; 0 is the toolbar menu.
    addressDetailView.selectAddressEvent.subscribe(
      AddressDetailListener(this, 1),
      RxFunctions.ON_ERROR_MISSING,
      RxFunctions.EMPTY_ACTION
    )
    addressDetailView.changeAddressEvent.subscribe(
      AddressDetailListener(this, 2),
      RxFunctions.ON_ERROR_MISSING,
      RxFunctions.EMPTY_ACTION
    )
    addressDetailView.addAddressEvent.subscribe(
      AddressDetailListener(this, 3),
      RxFunctions.ON_ERROR_MISSING,
      RxFunctions.EMPTY_ACTION
    )
    addressDetailView.updateAddressEvent.subscribe(
      AddressDetailListener(this, 4),
      RxFunctions.ON_ERROR_MISSING,
      RxFunctions.EMPTY_ACTION
    )
    val spreadLayout = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The form sits below the map_view_address view with 16dp side and top margins.
    spreadLayout.addRule(RelativeLayout.BELOW, R.id.map_view_address)
    spreadLayout.marginStart = DisplayUtils.dpToPx(16f)
    spreadLayout.marginEnd = DisplayUtils.dpToPx(16f)
    spreadLayout.topMargin = DisplayUtils.dpToPx(16f)
    rootView.addView(addressDetailView, spreadLayout)

    selectAddressView = AddressPickerView(rootView.context)
    // Prefers the edited address and falls back to the last location; when both are null the
    // picker is never bound.
    val defaultPoiItem =
      (if (address == null) null else address.toPoiItem())
        ?: LocationHelper.lastPoiItem
    if (defaultPoiItem != null) {
      selectAddressView.bind(this, aMap, defaultPoiItem)
    }
    // Starts hidden; onBackPressed hides it again and shows the form.
    selectAddressView.visibility = View.GONE
    selectAddressView.addressSelectedEvent.subscribe(
      AddressDetailListener(this, 5),
      RxFunctions.ON_ERROR_MISSING,
      RxFunctions.EMPTY_ACTION
    )
    val params = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The picker fills the root except a 48dp strip at the top.
    params.topMargin = DisplayUtils.dpToPx(48f)
    rootView.addView(selectAddressView, params)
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
    // Puts the map's state into outState, the bundle MapView.onCreate reads back.
    findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
  }

  companion object {
    const val DEFAULT_USAGE = 0

    // 1: edit address, 2: add address
    @JvmStatic
    fun createIntent(context: Context, address: Address?): Intent {
      val intent = Intent(context, AddressDetailActivity::class.java)
      intent.putExtra("usage", if (address == null) 2 else 1)
      intent.putExtra("address", address)
      return intent
    }
  }
}
