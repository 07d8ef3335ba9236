/*
 * Handles the result of a permission request made by the update flow, using the UpdateManager, the
 * server's SystemInfo and the dialog that asked for it.
 */
package app.update

import androidx.activity.result.ActivityResultCallback
import com.cyrivia.client.api.system.SystemInfo
import toast.ToastUtils

/**
 * The storage permission asked for before the update is installed or downloaded: when granted
 * the update goes on as if it had been held (install a downloaded APK, else download and close the
 * dialog); when denied a toast says so.
 */
class StoragePermissionCallback(
    private val updateManager: UpdateManager,
    private val systemInfo: SystemInfo,
    private val dialog: UpdateDialog
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (!granted) {
            ToastUtils.show(updateManager.activity, "请开启存储权限")
            return
        }
        // isApkReady picks the branch. Only the download branch dismisses the dialog, so it stays
        // open while an install starts and after a denial.
        if (UpdateHelper.isApkReady(updateManager.activity)) {
            UpdateManager.installApk(updateManager, UpdateHelper.getDownloadFile())
        } else {
            UpdateManager.startDownload(updateManager, systemInfo.upgradeUrl, systemInfo)
            dialog.dismissPopup()
        }
    }
}
