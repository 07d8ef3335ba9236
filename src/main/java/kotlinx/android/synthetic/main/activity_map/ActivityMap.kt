/*
 * Finds the toolbar and the AMap MapView by id on each read, without caching. A missing view or
 * one of another class throws.
 */
package kotlinx.android.synthetic.main.activity_map

import android.app.Activity
import com.amap.api.maps.MapView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_map.xml that MapActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The layout must hold com.amap.api.maps.MapView under map_view, or the read throws
 * ClassCastException.
 */
val Activity.map_view: MapView get() = findViewById(R.id.map_view)
