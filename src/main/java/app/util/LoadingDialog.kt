/*
 * Shows a non-cancelable progress dialog as soon as it is constructed and exposes its message text
 * view. dismissLater posts dismissTask on that view, so showDialog can remove a pending task
 * before it runs and reshow the dialog if it is hidden.
 */
package app.util

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.cyrivia.client.R
import app.handler.DismissTask

class LoadingDialog(context: Context) {
    var dialog: Dialog
    val messageView: TextView
    val dismissTask: Runnable = DismissTask(this)

    init {
        dialog = Dialog(context, R.style.LoadingDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
        messageView = view.findViewById(R.id.tv_msg) as TextView
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.setOnCancelListener(ProgressCancelListener(this))
        dialog.show()
    }

    fun dismissLater() {
        // A zero delay still defers the task to a later queue pass, which leaves showDialog room
        // to cancel it.
        messageView.postDelayed(dismissTask, 0)
    }

    fun showDialog() {
        messageView.removeCallbacks(dismissTask)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
