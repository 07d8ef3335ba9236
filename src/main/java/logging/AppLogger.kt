/*
 * Wraps android.util.Log with a fixed tag and an optional prefix. Each level method builds its
 * text through line and passes it to the matching Log call. The companion keeps one shared logger
 * tagged "App" with no prefix, and log sends text to that logger's debug.
 */
package logging

import android.util.Log

/** Tagged logger over android.util.Log; [instance] is the app-wide one. */
class AppLogger(private val tag: String, private val prefix: String?) {

    /** Logs [msg] at debug level (callers' `log` and `d`). */
    fun debug(msg: String) {
        Log.d(tag, line(msg))
    }

    /** Logs [msg] at info level. */
    fun info(msg: String) {
        Log.i(tag, line(msg))
    }

    /** Logs [msg] at warn level. */
    fun warn(msg: String) {
        Log.w(tag, line(msg))
    }

    /** Logs [msg] at error level. */
    fun error(msg: String) {
        Log.e(tag, line(msg))
    }

    /** Logs `String.format(format, *args)` at error level, e.g. `e("[%s]onCreated", name)`. */
    fun e(format: String, vararg args: Any?) {
        // Formats before logging, with the default locale; a format that doesn't fit its
        // arguments, such as %d given a String, throws from String.format.
        Log.e(tag, line(String.format(format, *args)))
    }

    /**
     * No separator is added: prefix "[Net] " with msg "ok" gives "[Net] ok", and a null prefix
     * returns msg unchanged.
     */
    private fun line(msg: String): String = if (prefix == null) msg else prefix + msg

    companion object {
        /** The app-wide logger (callers' `INSTANCE`, `logger`). */
        @JvmField
        val instance = AppLogger("App", null)

        /** Logs [msg] at debug level on the app-wide logger (`AppLogger.log(...)`). */
        @JvmStatic
        fun log(msg: String) {
            // Goes through instance, so the text is logged at debug level under the tag "App" with
            // no prefix.
            instance.debug(msg)
        }
    }
}
