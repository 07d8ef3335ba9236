/*
 * Handles the result of the install-permission request. If permission is granted and UpdateHelper
 * finds a ready APK, that file is installed. If permission is granted but no APK is ready, the
 * update dialog is scheduled again and the current one is closed. If permission is denied, a toast
 * is shown.
 */
package app.update

import androidx.activity.result.ActivityResultCallback
import toast.ToastUtils
import com.cyrivia.client.api.system.SystemInfo

/**
 * 安装权限回调类
 * 处理应用安装权限请求结果的回调
 */
class InstallPermissionCallback<O>(
    private val manager: UpdateManager,
    private val systemInfo: SystemInfo,
    private val dialog: UpdateDialog
) : ActivityResultCallback<O> {
    override fun onActivityResult(o: O) {
        // The result must be a Boolean, so this callback must be registered with a contract that
        // returns one; any other O throws ClassCastException here.
        if (o as Boolean) {
            if (UpdateHelper.isApkReady(manager.activity)) {
                UpdateManager.installApk(manager, UpdateHelper.getDownloadFile())
            } else {
                UpdateManager.showUpdateDialogDelayed(manager, systemInfo.upgradeUrl, systemInfo)
                dialog.dismissPopup()
            }
        } else {
            ToastUtils.show(manager.activity, "")
        }
    }
}
