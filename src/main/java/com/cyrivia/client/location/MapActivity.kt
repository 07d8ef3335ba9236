/*
 * Shows one place on a map, centred at zoom 16 with a marker and an open info window. The title
 * and position come from the launching intent. The map view's lifecycle is driven by forwarding
 * each activity callback to it.
 */
package com.cyrivia.client.location

import app.address.AddressClickListener
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : BaseActivity() {
    private lateinit var aMap: AMap
    private lateinit var title: String
    private lateinit var latLng: LatLng

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        // The map view must get onCreate before its map is read below.
        map_view.onCreate(savedInstanceState)
        // Both extras are required. A missing "title" or "latlng" throws, and "latlng" must hold a
        // LatLng, or the cast fails.
        title = intent.getStringExtra("title")!!
        latLng = intent.getParcelableExtra<Parcelable>("latlng")!! as LatLng

        toolbar.title = title
        toolbar.setNavigationOnClickListener(AddressClickListener(this))

        aMap = map_view.map

        val uiSettings: UiSettings = aMap.uiSettings
        // Only tilt and rotate are turned off, so the view stays flat and north-up while pan and
        // zoom still work.
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isRotateGesturesEnabled = false

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f))
        aMap.moveCamera(cameraUpdate)

        val markerOptions: MarkerOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location)).position(latLng).title(title)

        // The info window is opened at once, so the title shows without a tap.
        aMap.addMarker(markerOptions).showInfoWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        map_view.onSaveInstanceState(outState)
    }
}
