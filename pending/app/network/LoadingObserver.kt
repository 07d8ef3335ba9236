package app.network

import ad.b_2
import android.content.Context
import app.util.LoadingDialog
import zc.n_2

open class LoadingObserver<T>(private val context: Context, private val showLoading:Boolean = false) : n_2<T> {

    private var loadingDialog: LoadingDialog? = null

    override fun c(d: b_2) {
        if (showLoading && loadingDialog == null) {
            val dialog = LoadingDialog(context)
            val tv = dialog.textView
            tv.setText("请稍后")
            dialog.dialog.setCancelable(false)   //是否允许取消加载对话窗
            dialog.show()
            loadingDialog = dialog
        }

    }

    override fun onError(e: Throwable?) {
        loadingDialog?.dismiss()
    }
}
