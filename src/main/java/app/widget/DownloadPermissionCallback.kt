/*
 * Acts on one permission answer for one image. The activity and URL are fixed at construction, so
 * each save request needs its own instance. A grant calls the static
 * PreviewImageActivity.downloadImage; a refusal shows a toast.
 */
package app.widget

import androidx.activity.result.ActivityResultCallback
import com.cyrivia.client.widget.PreviewImageActivity
import toast.ToastUtils

/**
 * Answer to the storage permission asked before saving a previewed image: granted downloads it,
 * refused only says why nothing happens.
 */
class DownloadPermissionCallback<T>(
    private val activity: PreviewImageActivity,
    private val imageUrl: String
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            PreviewImageActivity.downloadImage(activity, imageUrl)
        } else {
            ToastUtils.show(activity, "没有存储权限，无法保存图片")
        }
    }
}
