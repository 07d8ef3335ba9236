/*
 * Callback for a single-permission request that either starts the image save through the dialog's
 * companion or shows a toast on the dialog's activity.
 */
package app.settings.click

import androidx.activity.result.ActivityResultCallback
import toast.ToastUtils

/**
 * Answer to the storage permission request of a save-image dialog: granted saves the image,
 * refused only says why nothing happens.
 */
class PermissionResultCallback<T>(private val dialog: StoragePermissionDialog) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            StoragePermissionDialog.onGranted(dialog)
        } else {
            ToastUtils.show(dialog.activity, "没有存储权限，无法保存图片")
        }
    }
}
