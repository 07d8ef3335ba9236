package app.ui

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

class KeyboardObserver(activity: Activity) {
    var decorView: View = activity.window.decorView
    /**
     * Holds this observer so the visibility listener can reach decorView, visibleHeight and
     * listener.
     */
    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = KeyboardVisibilityListener(this)
    var listener: KeyboardListener? = null
    /**
     * Last measured visible height of the decor view, kept between layout passes.
     */
    var visibleHeight = 0

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

}
