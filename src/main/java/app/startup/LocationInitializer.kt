/*
 * Only constructs the shared AMap objects and stores them on LocationHelper, and no location
 * request starts here. Code such as CityNameCallable reads LocationHelper.geocodeSearch, so it
 * needs this initializer to have run first.
 */
package app.startup

import android.app.Application
import app.location.LocationHelper
import bootstrap.AppInitializer
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.geocoder.GeocodeSearch

/**
 * Creates the AMap location client that the splash screen and the home page start. The AMap
 * privacy-compliance calls are made once the user has accepted the privacy agreement (splash).
 */
class LocationInitializer : AppInitializer("LocationInitializer") {

    override fun initialize(app: Application) {
        LocationHelper.locationClient = AMapLocationClient(app)
        LocationHelper.geocodeSearch = GeocodeSearch(app)
    }
}
