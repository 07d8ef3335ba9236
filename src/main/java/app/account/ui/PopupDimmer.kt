/*
 * Dims the host activity's window behind a popup by lowering the window alpha, and
 * DismissResetListener restores full opacity with 1.0 when the popup closes.
 */
package app.account.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import app.viewbinding.CardItemBinding

class PopupDimmer(val context: Context) {

    var popup: PopupWindow? = null

    var dismissCallback: CardItemBinding? = null

    val inflater: LayoutInflater = LayoutInflater.from(context)

    fun setWindowAlpha(alpha: Float) {
        // context must be an Activity, or this cast throws; the edited attributes must be set back
        // on the window to take effect.
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        (context as Activity).window.attributes = lp
    }

    inner class DismissResetListener() : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setWindowAlpha(1.0f)
        }
    }

}
