/*
 * Turns calls from page script under the "common" bridge name into native screens, dialogs and
 * shares. Each @JavascriptInterface method parses its JSON argument with the shared Gson instance
 * on the calling bridge thread. It then posts a matching run* method to AppGlobals.handler, and
 * that method starts activities or shows dialogs. Results reach the page through sendCallback with
 * the callbackId that the script passed. The loading-dialog field is the only state kept between
 * calls, and it is read and written only inside those posted runnables.
 */
package com.cyrivia.client.web

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.navigation.MapNavigator
import app.navigation.RouteNavigator
import app.util.GlideEngine
import app.util.LoadingDialog
import app.trtc.CallUsage
import com.amap.api.maps.model.LatLng
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.engineer.EngineerAnswerActivity
import com.cyrivia.client.engineer.EngineerAskActivity
import com.cyrivia.client.engineer.PreviewFile
import com.cyrivia.client.engineer.QuestionInfo
import com.cyrivia.client.jsbridge.ExWebView
import com.cyrivia.client.location.MapMarker
import com.cyrivia.client.share.SharePlatform
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.vehicle.VehicleManagementActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import mivara.bindToLifecycle
import app.service.dialog.CallDialog
import imageload.loadImage
import imageload.useDefaultImage
import logging.AppLogger
import app.system.AppSession
import share.ShareDialog
import share.ShareImageListener
import toast.ToastUtils
import web.JsBridge

@Keep
class CommonBridge(private val activity: WebActivity, webview: ExWebView) : JsBridge("common", webview) {
    /**
     * Non-null only while a dialog opened by showLoading is on screen. runDismissLoading resets
     * it, so the next showLoading builds a fresh dialog.
     */
    private var progressDialog: LoadingDialog? = null

    @JavascriptInterface
    fun showLoading(data: String) {
        // data is a JSON string literal, so the input "\"Saving\"" yields Saving. The dialog is
        // built in the posted runnable, not on the thread the bridge method is called on.
        val message = AppGlobals.gson.fromJson(data, String::class.java)
        AppGlobals.handler.post { runShowLoading(message) }
    }

    private fun runShowLoading(message: String?) {
        // A second showLoading while a dialog is already up is ignored, so its message does not
        // replace the first one.
        if (progressDialog == null) {
            progressDialog = LoadingDialog(activity)
            progressDialog!!.messageView.text = message
            progressDialog!!.showDialog()
        }
    }

    @JavascriptInterface
    fun dismissLoading() {
        AppGlobals.handler.post { runDismissLoading() }
    }

    private fun runDismissLoading() {
        if (null != progressDialog) {
            progressDialog!!.dismissLater()
            // Clearing the field right after dismissLater means a showLoading that follows at once
            // creates a new dialog instead of reusing the closing one.
            progressDialog = null
        }
    }

    @JavascriptInterface
    fun toast(data: String, callbackId: String?) {
        val message = AppGlobals.gson.fromJson(data, String::class.java)
        ToastUtils.show(activity, message)
        sendCallback(BridgeError.Ok, null, callbackId)
    }

    /**
     * Parses [data] as a [PreviewFile] and previews its selected image or video.
     */
    @JavascriptInterface
    fun previewFile(
        data: String,
        callbackId: String?
    ) {
        val files = AppGlobals.gson.fromJson(data, PreviewFile::class.java)
        AppGlobals.handler.post { runPreviewFile(files) }
    }

    private fun runPreviewFile(file: PreviewFile) {
        previewFile(file)
    }

    private fun previewFile(file: PreviewFile) {
        // selectPosition indexes img_video and must be within its bounds. The resource_type of the
        // chosen item decides between the video player and the image viewer.
        val media = file.img_video[file.selectPosition]
        if (media.resource_type == "video") {
            PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style).externalPictureVideo(
                    media.short_url
                )
        } else {
            // Every item is copied, not only images, so list positions stay aligned with img_video
            // and selectPosition still points at the chosen entry. For example, with three entries
            // and selectPosition 1, the viewer opens on the second.
            val images: MutableList<LocalMedia> = ArrayList()
            for (m in file.img_video) {
                val mm = LocalMedia()
                mm.path = (m.short_url)
                mm.mimeType = (m.resource_type)
                images.add(mm)
            }
            PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.create())
                .openExternalPreview(
                    file.selectPosition, images
                )
        }
    }

    @JavascriptInterface
    fun openWebPage(data: String, callbackId: String?) {
        val url = AppGlobals.gson.fromJson(data, String::class.java)
        AppGlobals.handler.post { runOpenWebPage(url, callbackId) }
    }

    private fun runOpenWebPage(url: String, callbackId: String?) {
        // The callback reports Ok once the activity start is requested, not when the new page has
        // loaded.
        activity.startActivity(WebActivity.createIntent(activity, url))
        sendCallback(BridgeError.Ok, null, callbackId)
    }

    @JavascriptInterface
    fun shareWebPage(data: String, callbackId: String?) {
        var shareWebPageModel: ShareWebPageModel? = null
        try {
            shareWebPageModel = AppGlobals.gson.fromJson(data, ShareWebPageModel::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("data: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
        }
        // Gson can also return null without throwing, for example on the input "null". In that
        // case nothing is posted and no callback is sent.
        if (shareWebPageModel == null) return

        AppGlobals.handler.post { runShareWebPage(shareWebPageModel, callbackId) }
    }

    private fun runShareWebPage(model: ShareWebPageModel, callbackId: String?) {
        showShareDialog(model,callbackId)
    }


    @JavascriptInterface
    fun customService() {
        AppGlobals.handler.post { runCustomService() }
    }

    private fun runCustomService() {
        // With no system info loaded there is no service phone number, so the request is dropped
        // without any message.
        val serviceInfo = AppSession.systemInfo ?: return
        CallDialog(activity, serviceInfo.servicePhone).show()
    }

    @JavascriptInterface
    fun openMap(data: String, callbackId: String?) {
        var mapMarker: MapMarker? = null
        try {
            // Same parsing and failure reporting as shareWebPage; navigateMap below repeats it.
            mapMarker = AppGlobals.gson.fromJson(data, MapMarker::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("map marker: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
        }

        if (mapMarker == null) return


        AppGlobals.handler.post { runOpenMap(mapMarker) }
    }

    @JavascriptInterface
    fun navigateMap(data: String, callbackId: String?) {
        var mapMarker: MapMarker? = null
        try {
            mapMarker = AppGlobals.gson.fromJson(data, MapMarker::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("map marker: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
        }

        if (mapMarker == null) return

        AppGlobals.handler.post { runNavigateMap(mapMarker) }
    }

    /**
     * Both map handlers build the same LatLng end point from the marker. openMap hands it to
     * MapNavigator and navigateMap hands it to RouteNavigator, each with the marker title.
     */
    private fun runOpenMap(marker: MapMarker){
        val endPoint = LatLng(marker.latitude, marker.longitude)
        MapNavigator.navigate(activity, marker.title, endPoint)
    }

    private fun runNavigateMap(marker: MapMarker){
        val endPoint = LatLng(marker.latitude, marker.longitude)
        RouteNavigator.navigateRoute(activity, marker.title, endPoint)
    }
    @JavascriptInterface
    fun askQuestion() {
        AppGlobals.handler.post { runAskQuestion() }
    }

    private fun runAskQuestion() {
        val intent = Intent(activity, EngineerAskActivity::class.java)
        activity.startActivity(intent)
    }

    @JavascriptInterface
    fun answerQuestion(
        data: String,
        callbackId: String?
    ) {
        // The parsed QuestionInfo travels as an Intent extra under the key "questionInfo", so the
        // receiving screen must read it with that exact key.
        val questionInfo = AppGlobals.gson.fromJson(data, QuestionInfo::class.java)
        AppGlobals.handler.post { runAnswerQuestion(questionInfo) }
    }
    private fun runAnswerQuestion(info : QuestionInfo?) {
        val intent = Intent(activity, EngineerAnswerActivity::class.java)
        intent.putExtra( "questionInfo", info)
        activity.startActivity(intent)
    }
    @JavascriptInterface
    fun callTheMerchants(data: String, callbackId: String?) {
        // data is passed on unparsed, unlike the JSON-decoded arguments of the other handlers.
        AppGlobals.handler.post { runCallTheMerchants(data) }
    }

    private fun runCallTheMerchants( data : String) {
        // A non-null CallUsage.cloud is treated as a call in progress. The shop screen opens only
        // when it is null; otherwise a toast is shown instead.
        val activeCall = CallUsage.cloud
        if (null == activeCall) {
            activity.startActivity(VehicleManagementActivity.createShopIntent(activity, data, "shop"))
        } else {
            ToastUtils.show(activity, "您正在通话中...")
        }
    }
    internal fun showShareDialog(model : ShareWebPageModel,callbackId: String?) {
        val dialog  = ShareDialog(activity)
        // The subscription is made before show, so a platform picked in the dialog is delivered.
        // It is bound to the activity lifecycle, so it ends with the activity.
        dialog.showShareSource.bindToLifecycle(activity).subscribe {
            runShowShareDialog(dialog, model, callbackId, it)
        }
        dialog.show()
    }
    private fun runShowShareDialog(
        dialog: ShareDialog,
        model: ShareWebPageModel,
        callbackId: String?,
        source: SharePlatform
    ) {
        // The picker closes as soon as a platform is chosen, before the share image starts
        // loading.
        dialog.dismiss()
        shareUrl(source, model,callbackId)
    }

    private fun shareUrl(source: SharePlatform, model: ShareWebPageModel, callbackId: String?) {
        when (source) {
            SharePlatform.WeChat -> {
                // useDefaultImage chooses the bundled drawable over model.imageUrl. The same
                // drawable also serves as the placeholder and the error image for the load.
                val url =if (useDefaultImage(model, "model")) R.drawable.png else model.imageUrl
                val context: Context = AppGlobals.context
                loadImage(context, url,  R.drawable.png).error( R.drawable.png).into(ShareImageListener(model, 0))
                // Ok is sent as soon as the image load is started, before the share itself
                // finishes.
                sendCallback(BridgeError.Ok, null, callbackId)
            }
            SharePlatform.Timeline -> {
                // Timeline differs from WeChat only in the second ShareImageListener argument.
                val url =if (useDefaultImage(model, "model")) R.drawable.png else model.imageUrl
                val context: Context = AppGlobals.context
                loadImage(context, url,  R.drawable.png).error( R.drawable.png).into(ShareImageListener(model, 1))
                sendCallback(BridgeError.Ok, null, callbackId)
            }
            else ->
                ToastUtils.show(activity, "Not Implemented")
        }
    }

    companion object {
        /** Shows the loading dialog with [message] (a posted showLoading request). */
        @JvmStatic
        fun runShowLoading(bridge: CommonBridge, message: String?) {
            bridge.runShowLoading(message)
        }

        /** Closes the loading dialog (a posted dismissLoading request). */
        @JvmStatic
        fun runDismissLoading(bridge: CommonBridge) {
            bridge.runDismissLoading()
        }

        /** Previews the page's files (a posted previewFile request). */
        @JvmStatic
        fun runPreviewFile(bridge: CommonBridge, file: PreviewFile) {
            bridge.runPreviewFile(file)
        }

        /** Opens the customer-service phone dialog (a posted customService request). */
        @JvmStatic
        fun runCustomService(bridge: CommonBridge) {
            bridge.runCustomService()
        }

        /** Opens the map at [marker] (a posted openMap request). */
        @JvmStatic
        fun runOpenMap(bridge: CommonBridge, marker: MapMarker) {
            bridge.runOpenMap(marker)
        }

        /** Starts navigation to [marker] (a posted navigateMap request). */
        @JvmStatic
        fun runNavigateMap(bridge: CommonBridge, marker: MapMarker) {
            bridge.runNavigateMap(marker)
        }

        /** Opens the ask-an-engineer screen (a posted askQuestion request). */
        @JvmStatic
        fun runAskQuestion(bridge: CommonBridge) {
            bridge.runAskQuestion()
        }

        /** Opens the answer screen for [info] (a posted answerQuestion request). */
        @JvmStatic
        fun runAnswerQuestion(bridge: CommonBridge, info: QuestionInfo?) {
            bridge.runAnswerQuestion(info)
        }

        /** Calls the merchant in [data] (a posted callTheMerchants request). */
        @JvmStatic
        fun runCallTheMerchants(bridge: CommonBridge, data: String) {
            bridge.runCallTheMerchants(data)
        }

        /** Opens the share dialog for [model] (a posted shareWebPage request). */
        @JvmStatic
        fun runShareWebPage(bridge: CommonBridge, model: ShareWebPageModel, callbackId: String?) {
            bridge.runShareWebPage(model, callbackId)
        }

        /** Opens [url] in a new web page (a posted openWebPage request). */
        @JvmStatic
        fun runOpenWebPage(bridge: CommonBridge, url: String, callbackId: String?) {
            bridge.runOpenWebPage(url, callbackId)
        }
    }
}
