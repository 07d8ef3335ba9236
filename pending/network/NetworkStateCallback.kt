package network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.q_2

class NetworkStateCallback(
    private val networkState: NetworkState,
    private val networkEvent: q_2<Boolean>
) : ConnectivityManager.NetworkCallback() {

    /**
     * Each lost network publishes false; no other network is checked before publishing.
     */
    override fun onLost(network: Network) {
        networkEvent.k(false)
    }

    /**
     * Each available network publishes true, so several networks can publish true in turn.
     */
    override fun onAvailable(network: Network) {
        networkEvent.k(true)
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
