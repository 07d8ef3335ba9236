/*
 * Sets where the location code will find the device, and finds rows in lists. deviceAt writes or
 * clears the stub.location system property, grants fine location and turns the GPS provider on
 * through Robolectric shadows. It then empties LocationHelper's remembered places so a following
 * locate starts over. rowWithText checks only a list's direct children, so a row not yet laid out
 * is never found.
 */
package com.cyrivia.client.address

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import app.location.LocationHelper
import com.cyrivia.client.account.withText
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's place as the location stand-in reports it (-Dstub.location), and the view lookups these tests use. */
object Places {
    /** Near People's Square, Shanghai (the POI data file's 人民广场 is 170 m away). */
    const val SHANGHAI = "31.2304,121.4737"

    /** Location services on and the fine-location permission granted, the device at [where] (null: no fix); no place known yet. */
    fun deviceAt(where: String?) {
        if (where == null) System.clearProperty("stub.location") else System.setProperty("stub.location", where)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Clearing both places makes a later waitFor on currentPoi wait for this position instead
        // of returning an older one.
        LocationHelper.lastPoiItem = null
        LocationHelper.currentPoi = null
    }
}

/** The row (direct child of a list) that shows [text]. */
fun ViewGroup.rowWithText(text: String): View? =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { it.withText(text) != null }
