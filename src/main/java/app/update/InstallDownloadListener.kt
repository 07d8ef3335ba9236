/*
 * Drives the progress popup from download events. Each callback switches to the activity's UI
 * thread before it touches views. An error closes the popup and shows a toast, progress goes to
 * ProgressTask, and a finished file goes to ActivityPushTask.
 */
package app.update

import app.handler.ActivityPushTask
import app.progress.ProgressTask
import java.io.File
import toast.ToastUtils

/**
 * 安装下载监听器类
 * 处理APK下载过程中的回调事件
 */
class InstallDownloadListener(
    private val manager: UpdateManager,
    private val progressDialog: UpdateProgressDialog
) : UpdateHelper.DownloadCallback {

    override fun onError(e: Exception) {
        manager.activity.runOnUiThread {
            progressDialog.popupWindow?.dismiss()
            ToastUtils.show(manager.activity, "下载失败，请稍后重试")
        }
    }

    override fun onComplete(file: File) {
        manager.activity.runOnUiThread(ActivityPushTask(manager,file))
    }

    override fun onDownloadProgress(progress: Int) {
        manager.activity.runOnUiThread(ProgressTask(progressDialog, progress))

    }

}
