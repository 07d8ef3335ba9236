/*
 * Receives a geocoding result and centers the map on it. It dismisses the loading dialog through
 * dismissLater, hides the host's search_result list, and jumps the host map's camera to the
 * result's latitude and longitude at zoom 16. moveCamera applies the change at once, without
 * animation. Errors go to LoadingObserver's own handling.
 */
package app.address

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.LoadingObserver
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.geocoder.GeocodeAddress
import com.cyrivia.client.R

class GeocodeMoveCallback(val host: AddressPickerView, context: Context) : LoadingObserver<GeocodeAddress>(context,false) {
    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onSuccess(address: GeocodeAddress) {
        loadingDialog?.dismissLater()
        host.containerView.findViewById<RecyclerView>(R.id.search_result).visibility = View.GONE
        host.aMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(
                    LatLng(
                        address.latLonPoint.latitude,
                        address.latLonPoint.longitude
                    ), 16f
                )
            )
        )
    }
}
