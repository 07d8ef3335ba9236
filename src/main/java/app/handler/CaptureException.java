/*
 * A checked exception that carries an int reason; SubmitCaptureTask uses 2 for a failed request
 * and 3 for a cancelled one.
 */
package app.handler;

/**
 * A failed still capture; error is the reason code (4: not bound to a camera).
 */
public class CaptureException extends Exception {
    public final int error;

    public CaptureException(int error, String message, Throwable cause) {
        super(message, cause);
        this.error = error;
    }
}
