/*
 * Holds the state that a keyboard visibility check works on: the window's decor view, a
 * KeyboardVisibilityListener created with this observer, an optional callback and the last visible
 * height.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

class KeyboardObserver(activity: Activity) {
    @JvmField var decorView: View = activity.window.decorView
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = KeyboardVisibilityListener(this)
    @JvmField var listener: KeyboardListener? = null
    @JvmField var visibleHeight = 0

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

}
