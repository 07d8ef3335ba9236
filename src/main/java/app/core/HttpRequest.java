/*
 * Describes one request. Subclasses must give the url, headers and body, and may override the
 * parameter string, content type, fallback url and the process hook. The proxy and both timeouts
 * are public fields; they default to no proxy and 20000 ms each.
 */
package app.core;

import java.net.Proxy;
import java.util.Map;

/**
 * A request of the location core: where it goes, what it sends and how long it may take.
 * Subclasses supply the url, parameters, headers and body.
 */
public abstract class HttpRequest {
    public Proxy proxy;
    /** Connect timeout in milliseconds. */
    public int connectTimeout = 20000;
    /** Read timeout in milliseconds. */
    public int readTimeout = 20000;

    public abstract String getUrl();

    /** Query parameters appended to the url; null for none. */
    public String getParams() {
        return null;
    }

    /** Content type of the body; empty for the default. */
    public String getContentType() {
        return "";
    }

    public abstract Map<String, String> getHeaders();

    public abstract byte[] getBody();

    /** Url whose text is sent as the body when the request has none; null for none. */
    public String getBackupUrl() {
        return null;
    }

    /** Rewrites a url or parameter string before it is sent; unchanged by default. */
    public String process(String value) {
        return value;
    }
}
