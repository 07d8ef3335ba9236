/*
 * All four entry points end in setup, which sets a transparent background and ignores a null
 * popup. @JvmStatic lets Java call them on PopupUtils directly.
 */
package app.dispatch

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow

/**
 * Common setup of the app's popups: a transparent background, which a PopupWindow needs before
 * taps outside it (isOutsideTouchable) and the back key can close it. The four names are the
 * spellings the callers use.
 */
object PopupUtils {
    @JvmStatic
    fun setup(popupWindow: PopupWindow?) {
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @JvmStatic
    fun configure(popupWindow: PopupWindow?) = setup(popupWindow)

    @JvmStatic
    fun setupPopup(popupWindow: PopupWindow?) = setup(popupWindow)

    @JvmStatic
    fun applyPopupStyle(popupWindow: PopupWindow?) = setup(popupWindow)
}
