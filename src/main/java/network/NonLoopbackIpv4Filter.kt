package network

import java.net.Inet4Address
import java.net.InetAddress

object NonLoopbackIpv4Filter : (InetAddress) -> Boolean {

    override operator fun invoke(inetAddress: InetAddress): Boolean {
        return !inetAddress.isLoopbackAddress && inetAddress is Inet4Address
    }
}
