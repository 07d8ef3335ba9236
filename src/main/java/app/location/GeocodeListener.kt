/*
 * Bridges the AMap geocoder's callback to an RxJava SingleEmitter. A forward geocode result either
 * completes the Single with its first address or ends it with an error; reverse geocode results
 * are ignored.
 */
package app.location

import com.amap.api.services.geocoder.GeocodeAddress
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Hands the first answer of a geocode query (code 1000 = success) to [emitter]; no answer or
 * another code is an error.
 */
class GeocodeListener(private val emitter: SingleEmitter<GeocodeAddress>) : GeocodeSearch.OnGeocodeSearchListener {

    override fun onRegeocodeSearched(result: RegeocodeResult?, errorCode: Int) {
    }

    override fun onGeocodeSearched(result: GeocodeResult?, errorCode: Int) {
        val address = result?.geocodeAddressList?.firstOrNull()
        // Both conditions must hold, so a success code that comes with an empty address list still
        // ends in an error.
        if (errorCode == 1000 && address != null) {
            emitter.onSuccess(address)
        } else {
            // tryOnError is used so that an emitter already disposed does not send the error on to
            // RxJava's global error handler.
            emitter.tryOnError(RuntimeException("geocode failed, errorCode: $errorCode"))
        }
    }
}
