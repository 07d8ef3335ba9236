/*
 * Handles the saveVisit reply for a MarkTagDialog. On success it shows a toast, closes the dialog
 * and then emits the dialog's logId on markedLogIds. Errors are only reported through ApiManager.
 */
package app.survey

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse

class MarkTagSaveCallback(private val dialog: MarkTagDialog, context: Context) :
	LoadingObserver<BaseResponse>(context, true) {
	override fun onError(e: Throwable) {
		super.onError(e)
		ApiManager.showError(e)
	}

	override fun onSuccess(o: BaseResponse) {
		loadingDialog?.dismissLater()
		ToastUtils.show(dialog.containerView.context, "标记成功")
		dialog.dismiss()
		// This is emitted after dismiss, so subscribers react once the dialog is closed.
		dialog.markedLogIds.onNext(dialog.logId)
	}
}
