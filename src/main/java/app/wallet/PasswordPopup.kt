/*
 * Shows a bottom popup for entering the payment password and dims the activity window while it is
 * open, restoring the window when the popup closes. showPopup must run before passwordView is
 * read, because it inflates the layout and sets that property. The dismiss listener calls
 * dismissCallback only when fewer than six characters were entered.
 */
package app.wallet

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import app.dispatch.PopupUtils
import com.cyrivia.client.R
import com.cyrivia.client.widget.PasswordInputView

class PasswordPopup internal constructor(private val context: Context) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var popupWindow: PopupWindow? = null
    var dismissCallback: PopupDismissCallback? = null
    lateinit var passwordView: PasswordInputView

    /**
     * Casts the context to Activity. Alpha 0.5 dims the window while the popup is up, and 1.0
     * restores it.
     */
    fun setWindowAlpha(bgAlpha: Float) {
        val lp = (context as Activity).window.attributes
        lp.alpha = bgAlpha
        lp.dimAmount = 1.0f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = lp
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }

    internal fun showPopup() {
        // Any popup already showing is closed first, so repeated calls leave only one open.
        popupWindow?.dismiss()
        setWindowAlpha(0.5f)
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        val contentView = inflater.inflate(R.layout.popupwindow_input_payment_pwd, null)
        passwordView = contentView.findViewById(R.id.password_view)
        // The popup height is 60% of the screen, so a 1920 px screen gives 1152 px.
        popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, screenHeight * 6 / 10)
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isTouchable = true
        PopupUtils.applyPopupStyle(popupWindow)
        popupWindow!!.animationStyle = 2131820777
        popupWindow!!.showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
        popupWindow!!.contentView = contentView
        popupWindow!!.setOnDismissListener(PopupDismissListener())
    }

    inner class PopupDismissListener  : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            setWindowAlpha(1.0f)
            // passwordView is lateinit, so this listener relies on showPopup having set it.
            val password = passwordView.text
            // Closed before a full 6-digit password was entered
            if (password!!.length < 6) {
                dismissCallback?.onDismiss()
            }
        }
    }

    interface PopupDismissCallback {
        fun onDismiss()
    }
}
