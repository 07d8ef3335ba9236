/*
 * Static factory that Java callers use for a SpanTextBuilder bound to one TextView; each call
 * makes a new builder.
 */
package app.dispatch

import android.widget.TextView
import app.util.SpanTextBuilder

/**
 * Makes a SpanTextBuilder that writes its text into the given view.
 */
object SpanTextBuilderFactory {
    @JvmStatic
    fun create(textView: TextView): SpanTextBuilder = SpanTextBuilder(textView)
}
