package app.util

import android.view.View
import app.listener3.ActionClickListener

object ViewClickUtils {
    var enabled = true

    /**
     * Wraps the callback in ActionClickListener; the enabled flag here is a shared switch for it.
     */
    fun setClickHandler(view: View, callback: (View) -> Unit) {
        view.setOnClickListener(ActionClickListener(callback, view))
    }

}
