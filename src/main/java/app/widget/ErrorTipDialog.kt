/*
 * Holds one process-wide toast, built once on first access from the application context. It shows
 * a full-width tip layout for the short duration, and toastContent exposes the text view so its
 * text can be set before toast.show.
 */
package app.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R

object ErrorTipDialog {
    val toast: Toast
    val toastLayout: ViewGroup
    val toastContent: TextView
    init {
        toast= Toast(AppGlobals.context)
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0)
        toast.setDuration(Toast.LENGTH_SHORT)
        toastLayout = LayoutInflater.from(AppGlobals.context).inflate(R.layout.toast_tips, null, false) as ViewGroup
        // A view inflated with a null parent gets no layout params, so the width is set explicitly
        // to the display width in pixels.
        toastLayout.layoutParams =
            ViewGroup.LayoutParams(AppGlobals.context.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        toastContent = toastLayout.findViewById(R.id.toast_content)
        toast.setView(toastLayout)
    }
}
