/*
 * Holds the balance popup's window and binding, both null until the creator fills them, and
 * controls the dimming of the host window. Showing the popup goes with setBackgroundAlpha(0.5),
 * and a registered DismissListener brings the window back to full alpha when the popup closes.
 */
package app.account.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import app.viewbinding.CardItemBinding

/**
 * The popup the wallet card's balance opens (WalletClickListener builds and shows it): dims the
 * screen while shown and brightens it again on dismiss.
 */
class CouponPopup(private val context: Context) {

    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(context)

    @JvmField
    var popupWindow: PopupWindow? = null

    @JvmField
    var binding: CardItemBinding? = null

    /** Window alpha behind the popup: 0.5 dims, 1 restores. */
    fun setBackgroundAlpha(alpha: Float) {
        // Only an Activity context has a window to dim, so with any other context the call does
        // nothing. The window applies the new alpha only when its attributes are assigned back.
        val window = (context as? Activity)?.window ?: return
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    /**
     * It is inner so that it can call setBackgroundAlpha on this popup's own context.
     */
    inner class DismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setBackgroundAlpha(1.0f)
        }
    }
}
