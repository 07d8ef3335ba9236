/*
 * Carries out HTTP calls for the location core. fetchBody is a plain read with fixed 20-second
 * timeouts, and it reports every failure as null. execute posts a body with this instance's
 * timeouts, proxy and keep-alive choice, and turns every failure into a RequestException. Both
 * read the whole answer through readAll and disconnect in a finally block, on success and on
 * failure.
 */
package app.core;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one request of the location core over HttpURLConnection.
 */
public final class HttpConnection {
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * When null, execute opens the connection without an explicit proxy.
     */
    public final Proxy proxy;
    /** True to keep the connection alive for later requests. */
    public final boolean keepAlive;

    public HttpConnection(int connectTimeout, int readTimeout, Proxy proxy, boolean keepAlive) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.proxy = proxy;
        this.keepAlive = keepAlive;
    }

    /** The text served at url, or null when url is empty or cannot be read. */
    public static String fetchBody(String url) {
        // A null or empty url returns null before any connection is opened.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                // Any status other than 200, even another 2xx code, returns null without reading
                // the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // The body is decoded as UTF-8, whatever charset the server declares.
                return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Connect, timeout and read failures are logged at warning level and reach the caller
            // only as null.
            ErrorLog.logError(e, "ht", "fb");
            return null;
        }
    }

    /**
     * Posts body to url (with params appended as the query) and returns the answer. The network
     * type is sent in the "nettype" header. A status other than 200 fails.
     */
    public HttpResponse execute(String url, String params, boolean hasContentType, String contentType,
                                Map<String, String> headers, byte[] body, int networkType) throws RequestException {
        // params join with & when the url already has a query, and with ? otherwise; for example,
        // url a/b?x=1 with params y=2 gives a/b?x=1&y=2.
        String target = TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
        HttpURLConnection connection = null;
        try {
            URL address = new URL(target);
            connection = (HttpURLConnection) (proxy == null ? address.openConnection() : address.openConnection(proxy));
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            // Output is enabled even when there is no body, so the request is always a POST.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", keepAlive ? "Keep-Alive" : "close");
            connection.setRequestProperty("nettype", String.valueOf(networkType));
            // Without hasContentType no Content-Type is set here, though an entry in headers can
            // still set one.
            if (hasContentType) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            // These headers are applied after the fixed ones, so an entry with the same name, such
            // as Connection or nettype, replaces the value set above.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null or empty body skips the output stream entirely.
            if (body != null && body.length > 0) {
                OutputStream output = connection.getOutputStream();
                try {
                    output.write(body);
                } finally {
                    output.close();
                }
            }
            // getResponseCode sends the request if it has not gone yet, and waits for the status
            // within readTimeout.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 status fails with the code in the message, and its body is not read.
                throw new RequestException("http状态码错误: " + code);
            }
            // Headers are taken before the disconnect in finally, and the whole body is buffered
            // in memory.
            return new HttpResponse(code, connection.getHeaderFields(), readAll(connection.getInputStream()));
        } catch (IOException e) {
            // Any IOException, including a malformed url or a timeout, becomes a RequestException
            // that keeps only its message.
            throw new RequestException("网络异常: " + e.getMessage());
        } finally {
            // connection is still null when the URL could not be built, so there is nothing to
            // disconnect then.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads to the end of the stream in 4 KB chunks, and closes the stream even when a read
     * throws.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } finally {
            input.close();
        }
    }
}
