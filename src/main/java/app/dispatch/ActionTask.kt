/*
 * Packs one deferred action into a Runnable: each constructor stores a kind code and three
 * arguments, and run() switches on that code, casts the arguments back to the types that
 * constructor took, and performs the action. Kind 0 vibrates and shows a service-order popup built
 * from a push message. Kind 1 shows an update dialog and queues the installer download. Kinds 2 to
 * 5 forward to web bridge helpers. Kinds 6 and 7 hand a Retrofit failure or response to its
 * callback.
 */
package app.dispatch

import okhttp3.Request
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import app.viewbinding.UpdateDialogBinding
import app.home.PopupController
import app.listener.ClickActionListener
import app.listener2.BackClickListener
import app.update.CallbackDispatcher
import app.update.InstallDownloadListener
import app.update.UpdateHelper
import app.update.UpdateManager
import app.update.UpdateProgressDialog
import app.util.DownloadCallback
import app.util.FileDownloader
import app.util.SpanTextBuilder
import app.binding.OrderPopupBinding
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.api.system.SystemInfo
import com.cyrivia.client.getui.GeTuiIntentService
import com.cyrivia.client.getui.PushMessage
import com.cyrivia.client.getui.ServiceOrderPushMessage
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.share.ShareWebPageModel
import com.cyrivia.client.web.CartBridge
import com.cyrivia.client.web.CommonBridge
import java.io.File
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActionTask : Runnable {

    /**
     * Each constructor sets a fixed value from 0 to 7, and the kind-1 constructor is declared
     * last.
     */
    final val kind: Int
    /**
     * These are stored as Any so one class can carry every action, and run() casts them back; the
     * casts hold only because each constructor pairs its kind with matching argument types.
     */
    final val target: Any
    final val arg1: Any
    final val arg2: Any

    constructor(message: PushMessage, service: GeTuiIntentService, activity: Activity) {

        kind = 0;
        target = message
        arg1 = service
        arg2 = activity
    }

    /**
     * The overload is chosen by the static type of the second argument: a single Goods gives kind
     * 2 and a List gives kind 3.
     */
    constructor(bridge: CartBridge, goods: Goods, webView: String) {

        kind = 2;
        target = bridge
        arg1 = goods
        arg2 = webView
    }

    constructor(bridge: CartBridge, goodsList: List<*>, webView: String) {

        kind = 3;
        target = bridge
        arg1 = goodsList
        arg2 = webView
    }

    /**
     * In the same way, a ShareWebPageModel gives kind 4 and a plain String URL gives kind 5.
     */
    constructor(bridge: CommonBridge, shareWebPageModel: ShareWebPageModel, webView: String) {

        kind = 4;
        target = bridge
        arg1 = shareWebPageModel
        arg2 = webView
    }

    constructor(bridge: CommonBridge, url: String, webView: String) {

        kind = 5;
        target = bridge
        arg1 = url
        arg2 = webView
    }

    constructor(call: Call<Any?>, callback: Callback<Any?>, e: Throwable) {

        kind = 6;
        target = call
        arg1 = callback
        arg2 = e
    }

    constructor(call: Call<Any?>, callback: Callback<Any?>, response: Response<Any?>) {

        kind = 7;
        target = call
        arg1 = callback
        arg2 = response
    }

    constructor(updateManager: UpdateManager, systemInfo: SystemInfo, downloadURL: String) {

        kind = 1;
        target = updateManager
        arg1 = systemInfo
        arg2 = downloadURL
    }

    public final override fun run() {

        when (kind) {

            0//服务单推送弹窗
                -> {
                val pushMessage = target as PushMessage
                val intentService = arg1 as GeTuiIntentService
                val activity = arg2 as Activity
                // If Gson returns null, for example for null content, the !! throws
                // NullPointerException before any vibration or popup.
                val message = AppGlobals.gson.fromJson(pushMessage.msgContent, ServiceOrderPushMessage::class.java)!!
                //震动警告
                val vibrator = intentService.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(30000)
                // The pattern alternates off and on times, starting with a delay: wait 200 ms,
                // buzz 2000, wait 2000, buzz 200, wait 200, buzz 200, about 4.8 s in all; -1 means
                // it plays once without repeating.
                val pattern = longArrayOf(200, 2000, 2000, 200, 200, 200)
                vibrator.vibrate(pattern, -1)

                val popupController = PopupController(activity)
                // Any popup this controller already holds is dismissed before it is replaced
                // below.
                popupController.popupWindow?.let {
                    it.dismiss()
                }

                popupController.setWindowAlpha(0.5f)
                val binding = OrderPopupBinding.inflate(LayoutInflater.from(popupController.activity))
                popupController.binding = binding
                //弹出窗口
                val popupWindow = PopupWindow(binding.root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                popupController.popupWindow = popupWindow
                popupWindow.isFocusable = true
                popupWindow.isOutsideTouchable = true
                popupWindow.isTouchable = true
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
                popupWindow.contentView = binding.root
                val dismissListener = popupController.DismissListener()
                popupWindow.setOnDismissListener(dismissListener)

                //根据消息对弹出窗进行配置
                binding.typeText.text = when (message.order_type) {

                    "1" -> "服务类型：在途服务单"
                    "2" -> "服务类型：到店服务单"
                    "3" -> "服务类型：上门服务单"
                    "4" -> "服务类型：咨询服务单"
                    else -> "未知消息"
                }
                // Only statuses 1, 13, 6 and 19 change statusText; any other status leaves the
                // text the layout set.
                when (message.status) {

                    "1" -> {
                        binding.statusText.setText("服务单待确认")
                    }
                    "13" -> {
                        binding.statusText.setText("服务单待确认并签字")
                    }
                    "6" -> {
                        // Two spans are built: a bold gray label at size 12, then the amount in
                        // orange at size 14.
                        val builder: SpanTextBuilder = SpanTextBuilder(binding.statusText)
                        builder.begin()
                                .style(Typeface.NORMAL)
                                .text("待付定金：")
                                .color(Color.parseColor("#333333"))
                                .size(12)
                                .bold(true)
                        // The integer is divided by 100.0 before formatting, so a deposit of 12345
                        // is passed to the format string as 123.45.
                        val deposit: Int = message.deposit
                        // R.string.money_format
                        val feeString: String = AppGlobals.context.getString(2131755202, deposit / 100.0)
                        builder.begin()
                                .style(Typeface.NORMAL)
                                .text(feeString)
                                .color(Color.parseColor("#EE761C"))
                                .size(14)
                                .bold(true)
                                .end()
                    }
                    "19" -> {
                        val builder: SpanTextBuilder = SpanTextBuilder(binding.statusText)
                        builder.begin()
                                .style(Typeface.NORMAL)
                                .text("待付尾款：")
                                .color(Color.parseColor("#333333"))
                                .size(12)
                                .bold(true)
                        // This works the same as the deposit case, but uses the balance field and
                        // the balance-due label.
                        val balance: Int = message.balance
                        // R.string.money_format
                        val feeString: String = AppGlobals.context.getString(2131755202, balance / 100.0)
                        builder.begin()
                                .style(Typeface.NORMAL)
                                .text(feeString)
                                .color(Color.parseColor("#EE761C"))
                                .size(14)
                                .bold(true)
                                .end()
                    }
                }

                //监听器配置
                val clickActionListener = ClickActionListener(message, popupController)
                // The click handler receives the parsed message and this popup's controller.
                binding.clickArea.setOnClickListener(clickActionListener)
            }

            1//更新弹窗并下载安装包
                -> {
                val updateManager = target as UpdateManager
                val systemInfo = arg1 as SystemInfo
                val downloadURL = arg2 as String
                // The dialog is built on the update manager's activity, with the version info, and
                // its window is dimmed the same way as the kind-0 popup.
                val dialog = UpdateProgressDialog(updateManager.activity, systemInfo)
                dialog.popupWindow?.let {
                    it.dismiss()
                }

                dialog.setWindowAlpha(0.5f)
                val binding = UpdateDialogBinding.inflate(dialog.inflater)
                dialog.binding = binding
                //非强制更新时允许点击外部关闭
                val popupWindow = PopupWindow(binding.root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                dialog.popupWindow = popupWindow
                // With forceUpdate 0, the dialog can take focus, closes on an outside touch and is
                // clipped to the screen; any other value, such as 1, turns all three off, so
                // touching outside does not close it.
                popupWindow.isFocusable = dialog.systemInfo.forceUpdate == 0
                popupWindow.isOutsideTouchable = dialog.systemInfo.forceUpdate == 0
                popupWindow.isClippingEnabled = dialog.systemInfo.forceUpdate == 0
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
                popupWindow.contentView = binding.root
                popupWindow.setOnDismissListener(dialog.DismissListener())
                dialog.progressBar = binding.progressBar
                // Clicks anywhere on the full-screen container go to a BackClickListener bound to
                // this dialog.
                binding.container.setOnClickListener(BackClickListener(dialog))

                //下载安装包
                val apkPath = UpdateHelper.getDownloadPath()
                val parent = File(apkPath).parent!!
                val dir = File(parent)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The downloader is created on first use, and the same instance, with its HTTP
                // client, is reused by every later update.
                if (FileDownloader.instance == null) {
                    FileDownloader.instance = FileDownloader()
                }
                val fileDownloader = FileDownloader.instance!!
                val callbackDispatcher = CallbackDispatcher()
                val requestBuilder = Request.Builder()
                requestBuilder.url(downloadURL)
                val request = requestBuilder.build()
                // enqueue returns at once; OkHttp runs the request on its own threads and reports
                // to DownloadCallback, which holds the dispatcher and the target path.
                val call = fileDownloader.client.newCall(request)
                val downloadCallback = DownloadCallback(callbackDispatcher, apkPath)
                call.enqueue(downloadCallback)
                val installListener = InstallDownloadListener(updateManager, dialog)
                // The install listener is registered after the download is queued; the dispatcher
                // reads the callbacks on every event, so progress still reaches the dialog.
                UpdateHelper.callbacks.add(installListener)
            }

            2 -> {
                // Kinds 2 to 5 do no work here; they pass the bridge and both arguments to static
                // helpers on the bridge class.
                CartBridge.forwardBuyItNow(target as CartBridge, arg1 as Goods, arg2 as String)
            }

            3 -> {
                CartBridge.forwardAddToCartDirectly(target as CartBridge, arg1 as List<*>, arg2 as String)
            }

            4 -> {
                CommonBridge.runShareWebPage(target as CommonBridge, arg1 as ShareWebPageModel, arg2 as String)
            }

            5 -> {
                CommonBridge.runOpenWebPage(target as CommonBridge, arg1 as String, arg2 as String)
            }

            6//onFailure 回调
                -> {
                val call = target as Call<Any?>
                val callback = arg1 as Callback<Any?>
                val e = arg2 as Throwable
                // The failure is delivered on whichever thread runs this task, with the original
                // call and throwable.
                callback.onFailure(call, e)
            }

            7//onResponse 回调
                -> {
                val call = target as Call<Any?>
                val callback = arg1 as Callback<Any?>
                val response = arg2 as Response<Any?>
                // Cancellation is checked when the task runs, not when the response arrived, so a
                // call cancelled in between reaches onFailure with an IOException whose message is
                // Canceled, and the response is dropped.
                if (call.isCanceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
        }//when
    }//run

}
