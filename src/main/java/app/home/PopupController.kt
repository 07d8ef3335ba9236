/*
 * Dims the activity's window while a popup is shown: setWindowAlpha changes the window alpha, and
 * DismissListener, once attached to a PopupWindow, restores it to 1.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.widget.PopupWindow
import app.binding.OrderPopupBinding

class PopupController(val context: Context) {
    /**
     * Must be assigned before it is first read, or the access throws.
     */
    lateinit var binding: OrderPopupBinding

    /** The context as the activity the popup is shown over. */
    val activity: Activity
        get() = context as Activity

    var popupWindow: PopupWindow? = null

    fun setWindowAlpha(alpha: Float) {
        // The attributes are read, edited and written back, because writing them back is what
        // makes the window apply the new alpha.
        val params = (context as Activity).window.attributes
        params.alpha = alpha
        (context as Activity).window.attributes = params
    }

    inner class DismissListener: PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setWindowAlpha(1f)
        }
    }
}
