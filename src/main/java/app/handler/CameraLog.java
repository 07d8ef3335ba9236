/*
 * Forwards camera debug lines to AppLog.debug, passing the caller's tag and message through
 * unchanged.
 */
package app.handler;

/**
 * Camera log lines (CameraX Logger); written through AppLog.
 */
public final class CameraLog {
    private CameraLog() {
    }

    public static void debug(String tag, String message) {
        AppLog.debug(tag, message);
    }
}
