/*
 * Sets the dialog's progress bar to one fixed value when run; a dialog without a bar makes the run
 * do nothing.
 */
package app.progress

import app.update.UpdateProgressDialog

/**
 * Shows a download progress (0 to 100) in the update progress dialog; posted to the UI thread.
 */
class ProgressTask(private val dialog: UpdateProgressDialog, private val progress: Int) : Runnable {
    override fun run() {
        dialog.progressBar?.progress = progress
    }
}
