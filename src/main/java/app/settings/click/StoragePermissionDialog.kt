/*
 * One dialog layout serves two confirmations. onCreate fills the message and the confirm button
 * depending on whether pageUrl is set, and the listener kind decides what confirm does. The save
 * path ends in onGranted, which runs ImageSaveTask on an IO thread and delivers its result to
 * ImageSaveTask on the main thread.
 */
package app.settings.click

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Two dialogs in one: with a [pageUrl] it offers to save that image to the gallery (asking for
 * storage permission first, PermissionOrSignInListener 0); without one it is the settings
 * screen's log-out confirmation (PermissionOrSignInListener 1).
 */
class StoragePermissionDialog @JvmOverloads constructor(
    @JvmField val activity: BaseActivity,
    @JvmField val pageUrl: String? = null
) : Dialog(activity) {

    companion object {
        /** Storage may be written: downloads the image and copies it to the gallery folder. */
        @JvmStatic
        fun onGranted(dialog: StoragePermissionDialog) {
            dialog.dismiss()
            // The dialog is dismissed first, so it is gone while the save runs. Kind 0 produces on
            // the IO thread, kind 1 consumes on the main thread, and errors are only printed.
            Observable.create(ImageSaveTask(dialog, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImageSaveTask(dialog, 1), { it.printStackTrace() })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_storage_permission_h5)
        val message = findViewById<TextView>(R.id.tv_content)
        val confirm = findViewById<TextView>(R.id.tv_confirm)
        // Only null selects log-out; an empty URL still shows the save texts.
        if (pageUrl == null) {
            message.text = "确定要退出登录吗？"
            confirm.text = "退出登录"
            confirm.setOnClickListener(PermissionOrSignInListener(this, 1))
        } else {
            message.text = "保存图片到相册"
            confirm.text = "保存"
            confirm.setOnClickListener(PermissionOrSignInListener(this, 0))
        }
        // In both modes, cancel only closes the dialog.
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
