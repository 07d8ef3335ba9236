/*
 * Holds popup state for one activity: two flags, the current PopupWindow, and window dimming
 * through setWindowAlpha. DimDismissListener undoes the dimming by setting alpha back to 1 when a
 * popup closes.
 */
package advertising

import android.app.Activity
import android.widget.PopupWindow
import databinding.BillingListBinding

class PopupHelper(@JvmField val activity: Activity) {

    private lateinit var binding: BillingListBinding
    @JvmField
    var dimmed = false
    @JvmField
    var privacyAgreed = false
    @JvmField
    var popupWindow: PopupWindow? = null

    fun setWindowAlpha(alpha: Float) {
        val params = activity.window.attributes
        params.alpha = alpha
        // The attributes must be assigned back to the window for the new alpha to take effect.
        activity.window.attributes = params
    }

    inner class DimDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setWindowAlpha(1f)
        }
    }

    fun getBinding(): BillingListBinding {
        return binding
    }
}
