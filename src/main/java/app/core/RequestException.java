/*
 * Checked exception for a failed request; it carries only a message, with no cause.
 */
package app.core;

/**
 * A location-core request that failed; the message tells why.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
