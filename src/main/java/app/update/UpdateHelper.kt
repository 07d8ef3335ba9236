/*
 * Shared update state and checks: a global list of download callbacks that CallbackDispatcher
 * notifies, a version test against the latest SystemInfo, and validation of a cached APK. The
 * download path comes from AppSession.systemInfo, so the path helpers throw while it is null.
 */
package app.update

import android.content.Context
import app.system.AppSession
import com.cyrivia.base.AppGlobals
import java.io.File

/**
 * 更新助手类
 * 提供更新相关的工具方法，包括版本检查、下载状态检查等
 */
object UpdateHelper {

    interface DownloadCallback {
        fun onError(e: Exception)
        fun onComplete(file: File)
        fun onDownloadProgress(progress: Int)
    }

    val callbacks = mutableListOf<DownloadCallback>()

    /**
     * 检查APK是否已准备好
     * 验证已下载的APK文件是否有效，包名一致且版本号高于当前版本
     */
    fun isApkReady(context: Context): Boolean {
        return File(getDownloadPath()).exists().let { exists ->
            if (!exists) return false
            val packageInfo = context.packageManager.getPackageArchiveInfo(getDownloadPath(), 1)
            packageInfo?.let {
                if (AppGlobals.packageName != it.packageName) return false
                // Only a strictly newer archive passes: with versionCode 41 installed, an archive
                // at 42 gives true and one at 41 gives false.
                return it.versionCode > AppGlobals.versionCode
            }
            // Reached when the archive cannot be parsed.
            return false
        }
    }


    /**
     * 检查是否需要更新
     * 比较当前版本号和最新版本号，以及是否存在有效的更新URL
     */
    fun isUpgradeRequired(): Boolean {
        return AppSession.systemInfo?.let {
            // For example, 41 installed and latestVersion 42 with a non-blank URL gives true; a
            // null systemInfo gives false.
            AppGlobals.versionCode < it.latestVersion && !it.upgradeUrl.isBlank()
        } ?: false
    }

    /**
     * 获取下载文件
     * 返回下载文件的File对象
     */
    fun getDownloadFile(): File {
        // The name follows latestVersion, for example 42.apk in the external cache dir. It throws
        // if that dir is null or systemInfo is missing.
        return File( "${AppGlobals.context.externalCacheDir!!.absolutePath}","${getSystemInfo().latestVersion}.apk")
    }

    /**
     * 获取下载文件路径
     * 返回APK文件的完整下载路径
     */
    fun getDownloadPath(): String {
        return getDownloadFile().absolutePath
    }

    /**
     * 获取系统信息
     * 获取当前系统的配置信息
     */
    fun getSystemInfo() = AppSession.systemInfo ?: throw IllegalStateException("systemInfo is empty")

}
