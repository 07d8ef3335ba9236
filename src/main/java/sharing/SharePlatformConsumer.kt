/*
 * Turns a platform pick in the share dialog into a share of one surf-list feed. The dialog is
 * closed, and the feed's share fields are copied into a new web-page model. For WeChat or Timeline
 * the model is stored as pending, and Glide loads its image into a ShareImageListener, which sends
 * the share. Other platforms only get a toast.
 */
package sharing

import app.listener3.FeedViewHolder
import com.bumptech.glide.Glide
import com.cyrivia.client.share.SharePlatform
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.surf.Feed
import io.reactivex.rxjava3.functions.Consumer
import share.ShareDialog
import share.ShareImageListener
import share.ShareSession
import toast.ToastUtils

/**
 * Shares a feed of the surf list to the platform tapped in its [ShareDialog]: WeChat chat or
 * timeline get the feed's share page; other platforms are not implemented.
 */
class SharePlatformConsumer(
    private val dialog: ShareDialog,
    private val holder: FeedViewHolder,
    private val feed: Feed
) : Consumer<SharePlatform> {

    override fun accept(platform: SharePlatform) {
        // Dismissed before the branch, so the dialog closes for unimplemented platforms too.
        dialog.dismiss()
        val context = holder.itemView.context
        val model = ShareWebPageModel()
        model.title = feed.shareTitle
        model.description = feed.shareDesc
        model.imageUrl = feed.shareImage
        model.targetUrl = feed.shareUrl
        when (platform) {
            SharePlatform.WeChat -> {
                ShareSession.pendingModel = model
                // The 0 passed to ShareImageListener selects a chat; the Timeline branch passes 1.
                // Nothing is sent until the image arrives.
                Glide.with(context).asBitmap().load(model.imageUrl).into(ShareImageListener(model, 0))
            }
            SharePlatform.Timeline -> {
                ShareSession.pendingModel = model
                Glide.with(context).asBitmap().load(model.imageUrl).into(ShareImageListener(model, 1))
            }
            else -> ToastUtils.show(context, "Not Implemented")
        }
    }
}
