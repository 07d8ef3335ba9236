// Stand-in for AndroidVideoCache (com.danikula:videocache): not served by any registry here.
package com.danikula.videocache;

import android.content.Context;

/** A cache that caches nothing: the proxy URL is the URL itself. */
public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    /**
     * Returns the URL unchanged, unlike AndroidVideoCache, which hands back a URL on its local
     * proxy server or a file URI once cached.
     */
    public String getProxyUrl(String url) {
        return url;
    }
}
