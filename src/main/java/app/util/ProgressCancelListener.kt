/*
 * On cancel, removes dismissTask from messageView's queue. If the task was never posted,
 * removeCallbacks does nothing.
 */
package app.util

import android.content.DialogInterface

/** A cancelled [LoadingDialog] drops its pending dismissal, which has nothing left to close. */
class ProgressCancelListener(private val loadingDialog: LoadingDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        loadingDialog.messageView.removeCallbacks(loadingDialog.dismissTask)
    }
}
