/*
 * Holds the state of the download progress popup. InstallDownloadListener dismisses its
 * popupWindow when a download fails and passes the dialog to ProgressTask with each progress
 * value. DismissListener undoes any dimming set through setWindowAlpha.
 */
package app.update

import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.ProgressBar
import app.viewbinding.UpdateDialogBinding
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.api.system.SystemInfo

/**
 * 更新进度对话框类
 * 用于显示应用更新下载进度的弹窗
 */
class UpdateProgressDialog(val activity: BaseActivity, val systemInfo: SystemInfo) {

    val inflater = LayoutInflater.from(activity)
    var popupWindow: PopupWindow? = null
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UpdateDialogBinding
    var progressBar: ProgressBar? = null


    fun setWindowAlpha(alpha: Float) {
        val window = activity.window
        val attributes = window.attributes
        attributes.alpha = alpha
        activity.window.attributes = attributes
    }

    inner class DismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setWindowAlpha(1f)
        }
    }
}
