/*
 * Shows one web page in an ExWebView that onCreate builds, adds to the layout, wires to three
 * JavaScript bridges and a listener, and then points at the "url" extra. The listener copies page
 * progress, title and query flags into the header views. It also sends file-chooser requests to
 * PictureSelector, and the picked files come back through onActivityResult and the callback kept
 * in WebGlobals. Cart-count changes and payment and vehicle events go to WebCallback instances
 * while the activity is alive. Back presses walk the page history first, onNewIntent reloads from
 * the intent's data URI, and onDestroy takes the view apart.
 */
package com.cyrivia.client.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.datepicker.c_2
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.account.SignInActivity
import com.cyrivia.client.jsbridge.ExWebView
import com.cyrivia.client.widget.CountedImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.SdkVersionUtils
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import web.WebCallback
import web.WebClickListener
import web.WebGlobals

import web.callback.LoggingWebViewCallback

import app.cart.CartRepository
import image.PictureImageEngine

import com.cyrivia.client.order.OrderPayment

import com.alibaba.android.arouter.launcher.ARouter

import mivara.bindToLifecycle

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import functions.RxFunctions

import java.util.concurrent.TimeUnit

/**
 * Registered as an ARouter route; createIntent builds the same launch as an explicit Intent.
 */
@Route(path = "/app/web")
class WebActivity : BaseActivity() {
    /**
     * Assigned only in onCreate, after every required child view is found, so reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: c_2
    @JvmField
    var webView: ExWebView? = null
    /**
     * The URL most recently loaded: set from the "url" extra at creation and replaced by
     * onNewIntent.
     */
    private lateinit var originUri: String
    /**
     * Updated on every onReceivedTitle, and stays null until the page reports its first title.
     */
    @JvmField
    var pageTitle: String? = null

    /**
     * Handles only the picker's request code. A cancelled pick still invokes the stored callback,
     * with an empty array. On RESULT_OK with an empty selection, the method returns before the
     * callback runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WebGlobals.requestCode) {
            val dataResult: MutableList<Uri> = mutableListOf()
            if (resultCode == Activity.RESULT_OK) {
                // 图片、视频、音频选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isEmpty())
                    return
                selectList.forEach {
                    Log.i("ssssssss", "文件类型:${it.mimeType}")
                    Log.i("ssssssss", "是否压缩:${it.isCompressed}")
                    Log.i("ssssssss", "压缩:${it.compressPath}")
                    Log.i("ssssssss", "原图:${it.path}")
                    Log.i("ssssssss", "绝对路径:${it.realPath}")
                    Log.i("ssssssss", "是否裁剪:${it.isCut}")
                    Log.i("ssssssss", "裁剪:${it.cutPath}")
                    Log.i("ssssssss", "是否开启原图:${it.isOriginal}")
                    Log.i("ssssssss", "原图路径:${it.originalPath}")
                    Log.i("ssssssss", "Android Q 特有Path:${it.androidQToPath}")
                    Log.i("ssssssss", "宽高: ${it.width}x${it.height}")
                    Log.i("ssssssss", "Size: ${it.size}")
                    // 压缩过则取压缩路径，否则取绝对路径
                    val chooseFile = when {
                        it.isCompressed -> {
                            it.compressPath
                        }
                        else -> {
                            it.realPath
                        }
                    }
                    dataResult.add(Uri.parse(chooseFile))
                }
            }
            // filePathCallback is a shared static that onShowFileChooser stores; if nothing stored
            // one, this call does nothing.
            WebGlobals.filePathCallback?.onReceiveValue(dataResult.toTypedArray())
        }

    }

    /**
     * Steps back through the web history while it can, and only falls back to normal back handling
     * when no history remains.
     */
    override fun onBackPressed() {
        val webView = this.webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
            // When this activity was alone in its task, finishing it would leave no screen. So it
            // opens the main route if sign-in was completed, or SignInActivity if not.
            if (isTaskRoot) {
                if (AppPrefs.getBoolean(AppPrefs.PrefKey.SignInDone))
                    ARouter.getInstance().build("/app/main")
                        .greenChannel()
                        .navigation(this)
                else
                    startActivity(Intent(this, SignInActivity::class.java))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "url" extra is required: without it the activity finishes and returns before any
        // view setup, so binding stays unassigned.
        originUri = intent.getStringExtra("url") ?: run {
            finish();return
        }
        // Resetting and restarting the shared stopwatch makes every later log timestamp count from
        // this point.
        with(WebGlobals.stopWatch) {
            reset()
            start()
        }
        CookieManager.getInstance().setAcceptCookie(true)
        // 加载布局并绑定视图，缺少视图时抛出异常
        val contentView = layoutInflater.inflate(2131427435, null, false)
        // viewId is updated before each lookup, so the exception names the first missing view. The
        // labeled return skips the throw once every view is found.
        run inflate@{
            var viewId = 2131230863
            val backButton: ImageView? = ViewBindings.findChildViewById(contentView, viewId)
            if (backButton != null) {
                viewId = 2131230918
                val cartButton: CountedImageView? = ViewBindings.findChildViewById(contentView, viewId)
                if (cartButton != null) {
                    viewId = 2131231602
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(contentView, viewId)
                    if (progressBar != null) {
                        viewId = 2131231730
                        val shareButton: ImageView? = ViewBindings.findChildViewById(contentView, viewId)
                        if (shareButton != null) {
                            viewId = 2131231879
                            val titleView: TextView? = ViewBindings.findChildViewById(contentView, viewId)
                            if (titleView != null) {
                                viewId = 2131231882
                                val container: LinearLayout? = ViewBindings.findChildViewById(contentView, viewId)
                                if (container != null) {
                                    val root = contentView as LinearLayout
                                    binding = c_2(root, backButton, cartButton, progressBar, shareButton,
                                        titleView, container, root)
                                    setContentView(root)
                                    return@inflate
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(viewId)
            )
        }
        (binding.c as ImageView).setOnClickListener(WebClickListener(this@WebActivity, 0))
        // Cart-count updates are observed with this activity as the owner, with WebCallback
        // variant 0 as the observer.
        CartRepository.cartCount.observe(this@WebActivity, WebCallback(this@WebActivity, 0))
        (binding.d as CountedImageView).setOnClickListener(WebClickListener(this@WebActivity, 1))
        (binding.f as ImageView).setOnClickListener(WebClickListener(this@WebActivity, 2))
        // The log lines around construction measure how long building the WebView takes.
        WebGlobals.logger.e("[${WebGlobals.stopWatch
            .elapsed(TimeUnit.MILLISECONDS)}]new WebView start")
        // Built with the application context rather than the activity.
        webView = ExWebView(applicationContext)
        WebGlobals.logger.e("[${WebGlobals.stopWatch
            .elapsed(TimeUnit.MILLISECONDS)}]new WebView completed")
        webView!!.apply {
            (binding.i as LinearLayout).addView(this, ViewGroup.LayoutParams(-1, -1))
            // Each bridge is registered under its own name property, which is the object name that
            // page scripts call.
            listOf(
                SystemBridge(this),
                CommonBridge(this@WebActivity, this),
                CartBridge(this@WebActivity, this)
            )
                .forEach { w ->
                    addJavascriptInterface(w, w.name)
                }
            setExWebViewListener(object : LoggingWebViewCallback() {
                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?,
                ) {
                    // Both flags are read again on each page start, so visibility follows every
                    // navigation. An absent or blank parameter gives VISIBLE; any non-blank value,
                    // such as share=1, gives GONE.
                    val share = Uri.parse(url).getQueryParameter("share")
                    val cart = Uri.parse(url).getQueryParameter("cart")
                    (binding.d as CountedImageView).visibility = if (share == null || share.isBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    (binding.f as ImageView).visibility = if (cart == null || cart.isBlank()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // Copies the load percentage straight into the progress bar.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    (binding.e as ProgressBar).progress = newProgress
                    WebGlobals.logger.e("[${WebGlobals.stopWatch
                        .elapsed(TimeUnit.MILLISECONDS)}]onProgressChanged: $newProgress")
                }

                // Keeps the title in pageTitle for other callers and also shows it in the header.
                override fun onReceivedTitle(view: WebView, title: String) {
                    pageTitle = title
                    (binding.g as TextView).text = title
                    WebGlobals.logger.e("[${WebGlobals.stopWatch
                        .elapsed(TimeUnit.MILLISECONDS)}]onReceiveTitle: $title")
                }

                // Hides the progress bar once a page finishes, and nothing in this listener shows
                // it again.
                override fun onPageFinished(view: WebView, url: String) {
                    (binding.e as ProgressBar).visibility = View.GONE
                    WebGlobals.logger.e("[${WebGlobals.stopWatch
                        .elapsed(TimeUnit.MILLISECONDS)}]onPageFinished:   $url")
                }

                // Stores the callback globally, then opens the picker for a result under
                // WebGlobals.requestCode. Returning true tells the WebView that the app is
                // handling the chooser, so the result has to arrive through onActivityResult.
                // Settings: up to 9 images and 9 videos, multiple selection, camera allowed, crop
                // off, compression at quality 50.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: WebChromeClient.FileChooserParams,
                ): Boolean {
                    WebGlobals.filePathCallback = filePathCallback
                    PictureSelector.create(this@WebActivity)
                        .openGallery(PictureMimeType.ofAll())
                        .imageEngine(PictureImageEngine.getInstance())
                        .isWeChatStyle(true)
                        .isUseCustomCamera(false)
                        .isWithVideoImage(true)
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(9)
                        .maxVideoSelectNum(9)
                        .imageSpanCount(4)
                        .isReturnEmpty(false)
                        .closeAndroidQChangeWH(true)
                        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                        .isAndroidQTransform(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isOriginalImageControl(false)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .compressQuality(50)
                        .synOrAsy(false)
                        .withAspectRatio(16, 9)
                        .isGif(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .isOpenClickSound(false)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)
                        .forResult(WebGlobals.requestCode)
                    return true
                }
            })
            WebGlobals.logger.e("[${WebGlobals.stopWatch
                .elapsed(TimeUnit.MILLISECONDS)}]loadUrl started")
            // Loading starts only after the bridges and listener are in place, so the first page
            // can already reach them and report progress.
            loadUrl(originUri)
            WebGlobals.logger.e("[${WebGlobals.stopWatch
                .elapsed(TimeUnit.MILLISECONDS)}]loadUrl completed")
        }
        // Payment-success events are subscribed on the io scheduler, delivered on the main thread
        // and disposed with the activity's lifecycle. Errors go to RxFunctions.ON_ERROR_MISSING,
        // and completion goes to RxFunctions.EMPTY_ACTION.
        OrderPayment.paySuccess
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@WebActivity)
            .subscribe(WebCallback(this@WebActivity, 1)
                , RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)

        // Vehicle-change events follow the same threading and lifecycle binding, and are handled
        // by WebCallback variant 2.
        OrderPayment.vehicleChanged
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this@WebActivity)
            .subscribe(WebCallback(this@WebActivity, 2)
                , RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)

    }

    /**
     * Teardown order: load a blank page, stop loading, and detach the clients and listener so no
     * callback reaches this activity. Then clear history, remove the view from its container and
     * destroy it.
     */
    override fun onDestroy() {
        webView?.apply {
            loadDataWithBaseURL("about://blank", "", "text/html", "utf-8", null)
            stopLoading()
            setWebViewClient(null)
            setWebChromeClient(null)
            setExWebViewListener(null)
            clearHistory()
            this.removeAllViews()
            (binding.i as LinearLayout).removeView(this)
            destroy()
        }
        // Cleared so that later back presses and new intents see no WebView.
        webView = null
        super.onDestroy()
    }


    /**
     * Reads the intent's data URI, not the "url" extra that createIntent sets. An intent without
     * data leaves the current page as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        originUri = intent.data?.toString() ?: return
        webView?.loadUrl(originUri)
    }

    companion object {
        const val defaultCode = 0

        /**
         * Builds an explicit launch that carries the address in the "url" extra, which is the
         * extra onCreate requires.
         */
        @JvmStatic
        fun createIntent(context: Context, url: String) = Intent(context, WebActivity::class.java)
            .apply {
                putExtra("url", url)
            }
    }


}
