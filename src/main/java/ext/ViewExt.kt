/*
 * A Kotlin extension that lets a view take a click-handler lambda, handing it to
 * ViewClickUtils.setClickHandler.
 */
@file:JvmName("ViewExt")

package ext

import android.view.View
import app.util.ViewClickUtils

/** Sets [callback] as this view's click handler through [ViewClickUtils]. */
fun View.onClick(callback: (View) -> Unit) {
    ViewClickUtils.setClickHandler(this, callback)
}
