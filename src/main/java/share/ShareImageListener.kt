/*
 * Builds and sends a WeChat web-page share once Glide delivers the page image. onResourceReady
 * wraps the model's URL, title and description in a message, attaches a 150-pixel JPEG thumbnail,
 * stores the model in ShareSession for the response handler, and sends the request through
 * WxApiHolder's API. No failure callback is overridden, so when the image can't load nothing is
 * sent.
 */
package share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cyrivia.client.share.ShareWebPageModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import wxcallback.WxApiHolder
import java.io.ByteArrayOutputStream

/**
 * Receives the thumbnail of a web page share and sends the page to WeChat: [scene] 0 is a chat,
 * 1 the Moments timeline.
 */
class ShareImageListener(private val model: ShareWebPageModel, private val scene: Int) :
    CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = model.targetUrl
        val message = WXMediaMessage(webPage)
        message.title = model.title
        message.description = model.description
        // Scales to exactly THUMB_SIZE square whatever size arrived, stretching a non-square
        // image; filtering smooths the result.
        val thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true)
        val stream = ByteArrayOutputStream()
        // JPEG keeps no alpha, so transparent areas of the image lose their transparency in the
        // thumbnail.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        message.thumbData = stream.toByteArray()
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        // Only 1 picks the timeline; 0 and every other value go to a chat.
        req.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // Set again here, after the callers set it, so the pending model is the one whose request
        // is actually sent.
        ShareSession.pendingModel = model
        WxApiHolder.wxApi.sendReq(req)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    companion object {
        /**
         * Side in pixels of both the Glide request size and the thumbnail.
         */
        private const val THUMB_SIZE = 150
    }
}
