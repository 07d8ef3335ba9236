/*
 * Wraps the callback-based geocoder in a Single. Each subscription installs a GeocodeListener
 * bound to its own emitter, then starts an asynchronous lookup whose answer arrives through that
 * listener.
 */
package app.tasks

import app.location.GeocodeListener
import app.location.LocationHelper
import com.amap.api.services.geocoder.GeocodeAddress
import com.amap.api.services.geocoder.GeocodeQuery
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Geocodes a city name (kind 1: the city picker's answer) to its centre, with the shared
 * geocoder. The listener is set right before the query, so the answer reaches this emitter; a
 * later concurrent query replaces it.
 */
class CityNameCallable(val cityName: String, val kind: Int) : SingleOnSubscribe<GeocodeAddress> {
    override fun subscribe(emitter: SingleEmitter<GeocodeAddress>) {
        val search = LocationHelper.geocodeSearch
        search.setOnGeocodeSearchListener(GeocodeListener(emitter))
        // The name is passed both as the address and as the city of the query, so the search is
        // limited to that city.
        search.getFromLocationNameAsyn(GeocodeQuery(cityName, cityName))
    }
}
