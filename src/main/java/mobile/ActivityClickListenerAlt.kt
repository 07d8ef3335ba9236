/*
 * Handles the buttons of the current-number screen: action 0 goes back, and any other action opens
 * ChangeNewMobileActivity.
 */
package mobile

import android.content.Intent
import android.view.View
import com.cyrivia.client.settings.changemobile.ChangeNewMobileActivity
import com.cyrivia.client.settings.changemobile.ChangeOriginalMobileActivity

/**
 * Current-mobile screen of "change mobile": 0 goes back, 1 goes on to enter the new number.
 */
class ActivityClickListenerAlt(
    private val activity: ChangeOriginalMobileActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (action == 0) {
            activity.onBackPressed()
        } else {
            activity.startActivity(Intent(activity, ChangeNewMobileActivity::class.java))
            // Finishing after starting the next screen takes this one off the back stack, so going
            // back from the new-number screen skips it.
            activity.finish()
        }
    }
}
