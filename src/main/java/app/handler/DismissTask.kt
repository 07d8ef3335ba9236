/*
 * A Runnable that, when it runs, calls dismiss on the dialog held by the LoadingDialog it was
 * given.
 */
package app.handler

import app.util.LoadingDialog

/** The deferred dismissal that [LoadingDialog.dismissLater] posts and [LoadingDialog.showDialog] takes back. */
class DismissTask(private val loadingDialog: LoadingDialog) : Runnable {
    override fun run() {
        loadingDialog.dialog.dismiss()
    }
}
