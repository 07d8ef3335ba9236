/*
 * A SingleObserver base that can show a waiting dialog the user cannot cancel when subscribed, and
 * dismisses it on error. Subclasses supply onSuccess and reach the dialog through loadingDialog.
 */
package app.network

import android.content.Context
import app.util.LoadingDialog
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

abstract class LoadingObserver<T>(private val context: Context, private val showLoading:Boolean = false) : SingleObserver<T> {

    protected var loadingDialog: LoadingDialog? = null

    override fun onSubscribe(d: Disposable) {
        // The null check stops a second onSubscribe from opening another dialog.
        if (showLoading && loadingDialog == null) {
            val dialog = LoadingDialog(context)
            val tv = dialog.messageView
            tv.setText("请稍后")
            dialog.dialog.setCancelable(false)   //是否允许取消加载对话窗
            dialog.showDialog()
            loadingDialog = dialog
        }

    }

    override fun onError(e: Throwable) {
        loadingDialog?.dismissLater()
    }
}
