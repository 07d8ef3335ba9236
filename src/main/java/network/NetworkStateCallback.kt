/*
 * Publishes network availability into a LiveData: onAvailable posts true, onLost posts false, and
 * capability or link changes publish nothing.
 */
package network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData

class NetworkStateCallback(
    private val networkState: NetworkState,
    private val networkEvent: MutableLiveData<Boolean>
) : ConnectivityManager.NetworkCallback() {

    override fun onLost(network: Network) {
        // postValue works from the callback's thread and delivers on the main thread; several
        // posts made before delivery collapse to the last one.
        networkEvent.postValue(false)
    }

    override fun onAvailable(network: Network) {
        networkEvent.postValue(true)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // Only availability changes are published.
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        // Only availability changes are published.
    }

}
