/*
 * Builds a full-screen, focusable popup from the offline-pay layout over an activity's window, and
 * passes its closing on to an optional callback. Each show call creates a new window and keeps it
 * in popupWindow, which dismiss then uses.
 */
package app.recharge

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.listener2.BackClickListener
import com.cyrivia.client.R

/**
 * The popup shown after an offline (bank transfer) payment was chosen: it tells the user how the
 * transfer goes on; closing it calls dismissCallback.
 */
class PopupDialog(val activity: Activity) {

    @JvmField
    var popupWindow: PopupWindow? = null

    @JvmField
    var dismissCallback: PopupDismissCallback? = null

    fun show() {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_offline_pay, null)
        // The popup is focusable, so the back key reaches it and closes it.
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        // This runs on every dismissal, whether from the close text, the back key or dismiss().
        // The callback is read at that moment, so it may be set after show.
        window.setOnDismissListener { dismissCallback?.onDismiss() }
        view.findViewById<TextView>(R.id.tv_offline_pay_close).setOnClickListener(BackClickListener(this))
        popupWindow = window
        window.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Before the first show there is no window, so this does nothing.
     */
    fun dismiss() {
        popupWindow?.dismiss()
    }
}
