/*
 * On a successful response it shows a toast and closes the status screen. On error it logs the
 * exception and shows it through ApiManager, and the screen stays open.
 */
package app.invoice

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.invoice.VATInvoiceStatusActivity
import toast.ToastUtils

internal class VATInvoiceStatusObserver(activity: VATInvoiceStatusActivity) : LoadingObserver<BaseResponse>(activity, true) {
    private val activity = activity

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(response: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "删除成功")
        activity.finish()
    }
}
