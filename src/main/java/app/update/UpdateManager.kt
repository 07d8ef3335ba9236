/*
 * Shows the update prompt and installs downloaded APKs. showUpdateDialog builds a full-screen
 * popup on an UpdateDialog, fills it from SystemInfo and wires up the close and update buttons.
 * The companion helpers build an ActionTask either after a delay or at once. installApk copies a
 * file into a PackageInstaller session whose result is sent to MainActivity.
 */
package app.update

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import app.address.MultiClickListener
import app.binding.OrderPopupBinding
import app.dispatch.ActionTask
import app.dispatch.PopupUtils
import app.listener2.BackClickListener
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.api.system.SystemInfo
import java.io.File

/**
 * 更新管理器类
 * 负责应用更新的核心逻辑处理，包括版本检查、下载、安装等
 */
class UpdateManager(val activity: BaseActivity) {

    /**
     * 显示更新对话框
     * 展示更新提示界面，用户可以选择立即更新或稍后更新
     */
    fun showUpdateDialog(systemInfo: SystemInfo) {
        val dialog = UpdateDialog(activity,systemInfo)
        dialog.popupWindow?.dismiss()
        // Dims the activity to half opacity; DismissListener sets it back to 1 when the popup
        // closes.
        dialog.setWindowAlpha(0.5f)
        dialog.binding = OrderPopupBinding.inflate(dialog.inflater)
        // -1 for both width and height means MATCH_PARENT, so the popup covers the whole window.
        dialog.popupWindow = PopupWindow(dialog.binding.root, -1, -1)
            .apply {
                isFocusable = false
                isClippingEnabled = false
                PopupUtils.setup(this)
                animationStyle = R.style.PopupAnimationTopToButtom
                this.showAtLocation(dialog.binding.root, Gravity.CENTER, 0, 0)
                contentView = dialog.binding.root
                setOnDismissListener(dialog.DismissListener())
            }
        dialog.binding.tvVersion.apply {
            text = "${dialog.systemInfo.versionName}"
        }
        val shownContent = dialog.binding.tvContent
        // Splits on the two literal characters backslash and n, not on a regex, so escaped breaks
        // in the server text become real line breaks: the text a\nb shows as a and b on two lines.
        // Empty content yields an empty string.
        val splitText = dialog.systemInfo.upgradeContent.split("\\n").iterator()
        val result= StringBuilder().apply {
            if (splitText.hasNext()) {
                append(splitText.next())
                while (splitText.hasNext()) {
                    append("\n")
                    append(splitText.next()) }
            }
        }.toString()
        shownContent.apply { text = result }
        // 强制更新时隐藏关闭按钮
        dialog.binding.ivClose.apply {
            // Every forceUpdate value other than 0 hides the button, not only 1.
            visibility = if (dialog.systemInfo.forceUpdate == 0) View.VISIBLE else View.GONE
        }
        dialog.binding.ivClose.setOnClickListener(BackClickListener(dialog))
        dialog.binding.tvUpdate.apply {
            setOnClickListener(
                MultiClickListener(
                    this@UpdateManager,
                    systemInfo,
                    dialog
                )
            )
        }

    }

    companion object {
        /**
         * 延迟显示更新对话框
         * @param kkkdownloadUrl 下载地址
         * @param systemInfo 系统信息
         */
        fun showUpdateDialogDelayed(manager: UpdateManager, kkkdownloadUrl: String, systemInfo: SystemInfo) {
            // Builds the same ActionTask as startDownload; the only difference is that it runs on
            // AppGlobals.handler 500 ms later.
            AppGlobals.handler.postDelayed(ActionTask(manager, systemInfo ,kkkdownloadUrl), 500)
        }

        /**
         * Shows the download progress popup and downloads the APK at once (ActionTask kind 1);
         * the install starts when the download completes.
         */
        fun startDownload(manager: UpdateManager, downloadUrl: String, systemInfo: SystemInfo) {
            // Runs synchronously on the caller's thread.
            ActionTask(manager, systemInfo, downloadUrl).run()
        }

        /**
         * 安装APK文件
         * @param file 要安装的apk文件
         */
        fun installApk(manager: UpdateManager, file: File) {
            val installer = manager.activity.packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            val id = installer.createSession(params)
            val packageInstallerSession = installer.openSession(id)
            try {
                // Reads the whole APK into memory and writes it as one session entry named apk; -1
                // tells the installer that the length is unknown.
                file.inputStream().use { stream ->
                    packageInstallerSession.openWrite("apk", 0L, -1L).use { fs ->
                        fs.write(stream.readBytes())
                    }
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            // The installer reports its status through this intent, which starts MainActivity with
            // this custom action.
            val intent = Intent(manager.activity, MainActivity::class.java).apply {
                action = "com.cyrivia.client.INSTALL_APK"
            }
            val pending = PendingIntent.getActivity(
                manager.activity, 0,
                intent, PendingIntent.FLAG_IMMUTABLE
            )
            // After commit the session is sealed, and the outcome arrives only through the pending
            // intent.
            packageInstallerSession.commit(pending.intentSender)
        }
    }
}
