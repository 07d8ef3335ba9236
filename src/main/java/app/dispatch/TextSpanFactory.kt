/*
 * A static create, so that Java code can start a new TextSpan for one view.
 */
package app.dispatch

import android.widget.TextView
import app.util.TextSpan

/** Starts a [TextSpan] that writes into [TextView]s. */
object TextSpanFactory {
    @JvmStatic
    fun create(view: TextView): TextSpan = TextSpan(view)
}
