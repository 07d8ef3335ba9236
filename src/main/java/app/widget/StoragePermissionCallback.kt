/*
 * Receives the result of a storage permission request for one image URL. When permission is
 * granted, the image is downloaded through PreviewImageActivity. When it is refused, a toast asks
 * the user to turn on read/write permission.
 */
package app.widget

import androidx.activity.result.ActivityResultCallback
import com.cyrivia.client.widget.PreviewImageActivity
import toast.ToastUtils

class StoragePermissionCallback(
    private val activity: PreviewImageActivity,
    private val imageUrl: String
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            // 用户授予权限，开始下载图片
            PreviewImageActivity.downloadImage(activity, imageUrl)
        } else {
            // 权限被拒绝，通知用户
            ToastUtils.show(activity, "请打开读写权限")
        }
    }
}
