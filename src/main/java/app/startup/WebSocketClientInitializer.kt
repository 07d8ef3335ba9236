/*
 * Reads the address from a JVM system property; when the property is absent, it returns early and
 * webSocket stays null. Otherwise it opens one socket on ServiceHolder.client, which
 * OkhttpInitializer must already have set. newWebSocket connects asynchronously, and
 * SocketListener receives the connection events.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.base.ServiceHolder
import okhttp3.Request
import okhttp3.WebSocket
import socket.SocketListener

/**
 * Opens the app's websocket with [SocketListener], which keeps SocketState. The code names no
 * socket address, so it comes from the setting `app.socket.url`; without it no socket is opened.
 */
class WebSocketClientInitializer : AppInitializer("WebSocketClientInitializer") {

    override fun initialize(app: Application) {
        val url = System.getProperty("app.socket.url") ?: return
        webSocket = ServiceHolder.client.newWebSocket(Request.Builder().url(url).build(), SocketListener())
    }

    companion object {
        /** The open socket, or null when none was opened. */
        @JvmStatic
        var webSocket: WebSocket? = null
    }
}
