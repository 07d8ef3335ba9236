package app.survey

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.api.BaseResponse

/**
 * Handles the save-tag response: on success it notifies, closes the dialog and reports the marked
 * log.
 */
class MarkTagSaveCallback(private val dialog: MarkTagDialog, context: Context) :
	LoadingObserver<BaseResponse>(context, true) {
	override fun onError(e: Throwable) {
		super.onError(e)
		ApiManager.instance.showError(e)
	}

	override fun onSuccess(o: BaseResponse) {
		loadingDialog?.dismiss()
		r7.e_2.p(dialog.containerView.context, "标记成功")
		// The dialog is dismissed before logId is emitted, so listeners see it already closed.
		dialog.dismiss()
		dialog.resultSubject.d(dialog.logId)
	}
}
