/*
 * Click handler shared by the call dialog's two buttons, which are told apart by kind.
 */
package app.service.dialog

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Clicks of [CallDialog]: kind 0 opens the dialer with the service phone, kind 1 closes the
 * dialog. Both dismiss it.
 */
class DialogClickListener(private val dialog: CallDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        if (kind == 0) {
            // ACTION_DIAL only fills the dialer with the number; nothing is called until the user
            // confirms.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialog.servicePhone))
            // NEW_TASK lets the activity start even when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            view.context.startActivity(intent)
        }
    }
}
