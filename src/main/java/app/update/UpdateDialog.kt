/*
 * Holds the state of one update prompt: the inflater, plus the PopupWindow and binding that
 * UpdateManager.showUpdateDialog fills in. It also dims the activity window, which DismissListener
 * undoes.
 */
package app.update

import android.view.LayoutInflater
import android.widget.PopupWindow
import app.binding.OrderPopupBinding
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.api.system.SystemInfo

/**
 * 更新对话框类
 * 用于显示应用更新提示的弹窗
 */
class UpdateDialog(val activity: BaseActivity, val systemInfo: SystemInfo) {

    val inflater = LayoutInflater.from(activity)
    var popupWindow: PopupWindow? = null
    /**
     * Must be assigned before it is read; showUpdateDialog sets it before it builds the popup.
     */
    lateinit var binding: OrderPopupBinding

    fun setWindowAlpha(alpha: Float) {
        val window = activity.window
        val attributes = window.attributes
        attributes.alpha = alpha
        // Changing the attributes object alone does not notify the window; assigning it back is
        // what applies the alpha.
        activity.window.attributes = attributes
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }

    inner class DismissListener : PopupWindow.OnDismissListener {
        /**
         * Restores full opacity however the popup is closed.
         */
        override fun onDismiss() {
            setWindowAlpha(1f)
        }
    }
}
