/*
 * Sends video URLs through one HttpProxyCacheServer, created on first use, so playback goes
 * through its local caching proxy.
 */
package app.video

import com.danikula.videocache.HttpProxyCacheServer
import com.cyrivia.base.AppGlobals

object VideoProxyHelper {
    /**
     * NONE skips locking, so first access should stay on one thread.
     */
    private val videoProxyServer by lazy(LazyThreadSafetyMode.NONE) { createProxy() }

    private fun createProxy(): HttpProxyCacheServer {
        return HttpProxyCacheServer(AppGlobals.context)
    }

    fun getProxyUrl(videoUrl: String): String {
        return videoProxyServer.getProxyUrl(videoUrl)
    }
}
