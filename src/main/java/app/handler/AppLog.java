/*
 * Gates Android logging by priority. A call logs when the static level is at or below its priority
 * (3 debug, 4 info, 5 warn, 6 error), and otherwise asks Log.isLoggable about the tag. With the
 * default level 3 every call logs. At level 5, debug and info log only for tags enabled through
 * isLoggable.
 */
package app.handler;

import android.os.Build;
import android.util.Log;

public final class AppLog {
    public static int level = 3;

    public static void debug(String tag, String msg) {
        boolean loggable = level <= 3;
        if (!loggable) {
            loggable = Log.isLoggable(truncateTag(tag), 3);
        }
        if (loggable) {
            Log.d(truncateTag(tag), msg, null);
        }
    }

    public static void info(String tag, String msg) {
        boolean loggable = level <= 4;
        if (!loggable) {
            loggable = Log.isLoggable(truncateTag(tag), 4);
        }
        if (loggable) {
            Log.i(truncateTag(tag), msg, null);
        }
    }

    public static void warn(String tag, String msg, Throwable e) {
        boolean loggable = level <= 5;
        if (!loggable) {
            loggable = Log.isLoggable(truncateTag(tag), 5);
        }
        if (loggable) {
            Log.w(truncateTag(tag), msg, e);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        boolean loggable = level <= 6;
        if (!loggable) {
            loggable = Log.isLoggable(truncateTag(tag), 6);
        }
        if (loggable) {
            Log.e(truncateTag(tag), msg, e);
        }
    }

    public static boolean isDebugEnabled(String tag) {
        return level <= 3 || Log.isLoggable(truncateTag(tag), 3);
    }

    /**
     * Below API 24, a 30-character tag becomes its first 23 characters. From API 24 on, and for
     * any tag of 23 characters or fewer, the tag is returned unchanged.
     */
    public static String truncateTag(String tag) {
        return (23 >= tag.length() || Build.VERSION.SDK_INT >= 24) ? tag : tag.substring(0, 23);
    }
}
