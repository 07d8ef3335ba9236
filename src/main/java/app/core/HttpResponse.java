/*
 * Immutable result of execute: the status code, the header map as the connection reported it, and
 * the whole body read into memory.
 */
package app.core;

import java.util.List;
import java.util.Map;

/**
 * The answer to an {@link HttpRequest}: status code, headers and body bytes.
 */
public final class HttpResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public HttpResponse(int code, Map<String, List<String>> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
