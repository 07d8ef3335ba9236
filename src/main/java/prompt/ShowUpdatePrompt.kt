/*
 * A Runnable that shows UpdateManager's dialog for the system info cached in AppSession at the
 * time it runs.
 */
package prompt

import app.system.AppSession
import app.update.UpdateManager
import com.cyrivia.base.BaseActivity

/**
 * Posted by the settings screen's "check upgrade" row when an upgrade is required: shows the
 * update dialog for the latest system info, unless the screen has gone meanwhile.
 */
class ShowUpdatePrompt(private val activity: BaseActivity) : Runnable {

    override fun run() {
        // Checked at run time because the task may run after the screen began finishing; in that
        // case no dialog is shown.
        if (activity.isFinishing) {
            return
        }
        // With no cached system info, nothing is shown.
        val systemInfo = AppSession.systemInfo ?: return
        UpdateManager(activity).showUpdateDialog(systemInfo)
    }
}
