/*
 * Writes caught errors to the Android log under one tag, with the message formed as
 * className.methodName. logError logs at warning level and report at error level.
 */
package app.core;

import android.util.Log;

/**
 * Logs errors caught in the location core with the class and method they happened in.
 */
public final class ErrorLog {
    private static final String TAG = "LocationCore";

    private ErrorLog() {}

    /** Logs a caught error; className and methodName are the short names the callers pass. */
    public static void logError(Throwable error, String className, String methodName) {
        // For example, logError(e, "ht", "fb") logs the message ht.fb with e's stack trace.
        Log.w(TAG, className + "." + methodName, error);
    }

    /** Logs an error that stopped an operation. */
    public static void report(Throwable error, String className, String methodName) {
        Log.e(TAG, className + "." + methodName, error);
    }
}
