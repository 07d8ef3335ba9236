/*
 * Does the same for the page open in WebActivity. The model is read from a shared reference at the
 * moment of the pick, so whatever was stored there last is the share that is sent.
 */
package sharing

import com.bumptech.glide.Glide
import com.cyrivia.client.share.SharePlatform
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.web.WebActivity
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref
import share.ShareDialog
import share.ShareImageListener
import share.ShareSession
import toast.ToastUtils

/**
 * Shares a web page to the platform tapped in its [ShareDialog]: WeChat chat or timeline get the
 * page's share data ([model], filled before the dialog shows); other platforms are not
 * implemented.
 */
class ShareResultConsumer(
    private val dialog: ShareDialog,
    private val activity: WebActivity,
    private val model: Ref.ObjectRef<ShareWebPageModel>
) : Consumer<SharePlatform> {

    override fun accept(platform: SharePlatform) {
        dialog.dismiss()
        val shareModel = model.element
        when (platform) {
            SharePlatform.WeChat -> {
                ShareSession.pendingModel = shareModel
                // Glide.with(activity) clears the load when the activity is destroyed, so a share
                // picked just before the page closes may never be sent.
                Glide.with(activity).asBitmap().load(shareModel.imageUrl).into(ShareImageListener(shareModel, 0))
            }
            SharePlatform.Timeline -> {
                ShareSession.pendingModel = shareModel
                Glide.with(activity).asBitmap().load(shareModel.imageUrl).into(ShareImageListener(shareModel, 1))
            }
            else -> ToastUtils.show(activity, "Not Implemented")
        }
    }
}
