/*
 * Shares a prepared web page model to the platform tapped in a share dialog. The two public
 * constructors build that model, one from an order's group share data and one from a feed's share
 * fields. accept closes the dialog, stores the model in ShareSession.pendingModel and loads its
 * image as a bitmap into ShareImageListener. The listener's second argument is 0 for chat and 1
 * for timeline.
 */
package app.callback

import android.content.Context
import app.order.ui2.GroupMemberGridView
import com.bumptech.glide.Glide
import com.cyrivia.client.order.orderApi.IOrderInfo
import com.cyrivia.client.share.SharePlatform
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.surf.Feed
import com.cyrivia.client.surf.FeedDetailActivity
import io.reactivex.rxjava3.functions.Consumer
import mivara.toShareWebPageModel
import share.ShareDialog
import share.ShareImageListener
import share.ShareSession
import toast.ToastUtils

/**
 * Shares to the platform tapped in a [ShareDialog]: the group-buy page of an order ("invite
 * friends"), or a feed from its detail screen. WeChat chat and timeline get the web page; other
 * platforms are not implemented.
 */
class LoadingCallback private constructor(
    private val dialog: ShareDialog,
    private val context: Context,
    private val model: ShareWebPageModel
) : Consumer<SharePlatform> {

    /**
     * Uses the grid view's context for image loading and converts the order's group share data
     * into the model.
     */
    constructor(dialog: ShareDialog, holder: GroupMemberGridView, order: IOrderInfo) :
        this(dialog, holder.context, order.group.share.toShareWebPageModel())

    /**
     * Copies the feed's title, description, image and link into a new model, with the activity as
     * context.
     */
    constructor(dialog: ShareDialog, activity: FeedDetailActivity, feed: Feed) :
        this(dialog, activity, ShareWebPageModel().apply {
            title = feed.shareTitle
            description = feed.shareDesc
            imageUrl = feed.shareImage
            targetUrl = feed.shareUrl
        })

    override fun accept(platform: SharePlatform) {
        // Dismissed before any branch, so the dialog closes even for a platform that is not
        // implemented.
        dialog.dismiss()
        when (platform) {
            SharePlatform.WeChat -> {
                // The model is stored before the image load starts, so it is already set by the
                // time the bitmap listener runs.
                ShareSession.pendingModel = model
                // Glide.with(context) ties the load to that context's lifecycle, so a load still
                // running when the screen is destroyed is cancelled.
                Glide.with(context).asBitmap().load(model.imageUrl).into(ShareImageListener(model, 0))
            }
            SharePlatform.Timeline -> {
                ShareSession.pendingModel = model
                // Same steps as chat, differing only in the target code passed to the listener.
                Glide.with(context).asBitmap().load(model.imageUrl).into(ShareImageListener(model, 1))
            }
            else -> ToastUtils.show(context, "Not Implemented")
        }
    }
}
