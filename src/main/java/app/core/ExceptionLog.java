/*
 * Writes a throwable to the Android log at warning level, with the caller's own tag and message.
 */
package app.core;

import android.util.Log;

/**
 * Logs exceptions thrown by reflective calls, tagged with where they came from.
 */
public final class ExceptionLog {
    private ExceptionLog() {}

    public static void log(Throwable error, String tag, String message) {
        Log.w(tag, message, error);
    }
}
