/*
 * Turns a network interface's address enumeration into a lazy sequence, usable as a plain function
 * value.
 */
package network

import java.net.InetAddress
import java.net.NetworkInterface

object NetworkAddressesMapper : (NetworkInterface) -> Sequence<InetAddress> {

    override operator fun invoke(networkInterface: NetworkInterface): Sequence<InetAddress> {
        return networkInterface.inetAddresses.iterator().asSequence()
    }
}
