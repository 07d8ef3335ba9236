/*
 * Attaches click callbacks to views by wrapping them in ActionClickListener, which replaces any
 * listener the view had. onClick, click and the View extension all forward to setClickHandler, and
 * clickEnabled reads and writes enabled.
 */
package app.util

import android.view.View
import app.listener3.ActionClickListener

object ViewClickUtils {
    /**
     * Exposed as a static field to Java callers.
     */
    @JvmField
    var enabled = true

    fun setClickHandler(view: View, callback: (View) -> Unit) {
        view.setOnClickListener(ActionClickListener(callback, view))
    }

    /** Same switch as [enabled]. */
    var clickEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** Same as [setClickHandler]. */
    fun onClick(view: View, callback: (View) -> Unit) {
        setClickHandler(view, callback)
    }

    /** Same as [setClickHandler]. */
    fun click(view: View, callback: (View) -> Unit) {
        setClickHandler(view, callback)
    }

}

/** Same as [ViewClickUtils.setClickHandler] on this view. */
fun View.setOnClickHandler(callback: (View) -> Unit) {
    ViewClickUtils.setClickHandler(this, callback)
}
