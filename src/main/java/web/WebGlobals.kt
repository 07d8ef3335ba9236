/*
 * Keeps the web container's process-wide state in one object. A gallery request code and the
 * pending file-chooser callback link a page's file input to the activity result. It also holds one
 * page-load timer under two names and a logger tagged WebView. WebTimer wraps an unstarted Guava
 * Stopwatch, and WebLog wraps android.util.Log.
 */
package web

import android.net.Uri
import android.util.Log
import com.tencent.smtt.sdk.ValueCallback
import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

/** Shared state of the web container: file-chooser request, its pending callback, and the load timer and logger. */
object WebGlobals {
    /** Request code of the PictureSelector gallery opened for a page's file input. */
    const val requestCode = 0x3001

    /** The page's file-chooser callback, answered in WebActivity.onActivityResult. */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** Measures page-load steps since WebActivity.onCreate. */
    @JvmField
    val stopWatch = WebTimer()

    /** Same timer as [stopWatch]. */
    @JvmField
    val timer = stopWatch

    @JvmField
    val logger = WebLog("WebView")
}

/** One object under the names its callers use. */
typealias WebLogs = WebGlobals
typealias WebLogger = WebGlobals

/** Guava stopwatch with the `now` spelling some callers use. */
class WebTimer {
    private val stopwatch = Stopwatch.createUnstarted()

    /**
     * reset stops the stopwatch and zeroes it, and returns this for chaining, as in
     * reset().start().
     */
    fun reset(): WebTimer = apply { stopwatch.reset() }

    /**
     * Guava's start throws when the stopwatch is already running. The check makes a repeat start a
     * no-op, so timing continues from the first start.
     */
    fun start(): WebTimer = apply { if (!stopwatch.isRunning) stopwatch.start() }

    /**
     * The result is truncated: 1999 ms read in SECONDS gives 1, and the value is 0 before any
     * start.
     */
    fun elapsed(unit: TimeUnit): Long = stopwatch.elapsed(unit)

    /** Same as [elapsed]. */
    fun now(unit: TimeUnit): Long = elapsed(unit)
}

/** Logger of the web container. */
class WebLog(private val tag: String) {
    fun d(msg: String) {
        Log.d(tag, msg)
    }

    fun e(msg: String) {
        Log.e(tag, msg)
    }

    fun debug(msg: String) = d(msg)

    fun info(format: String, vararg args: Any?) {
        // Without args the text is logged as is, so a stray % can't make String.format throw. For
        // example, info("load %d ms", 120) logs "load 120 ms".
        Log.i(tag, if (args.isEmpty()) format else String.format(format, *args))
    }
}
