/*
 * A single shared focus listener that opens the soft keyboard when a view gains focus and hides it
 * when the view loses it. It keeps no state, so any number of inputs can share it.
 */
package app.comment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focus listener of the reply input on the comment detail screens: the soft keyboard opens when
 * the input gains focus and closes when it loses it.
 */
object ReplyFocusListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Hiding works through the view's window token, so it closes the keyboard shown for
            // that window.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
