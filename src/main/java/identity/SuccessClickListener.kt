/*
 * One listener class serves both buttons of the success screen, told apart by action.
 */
package identity

import android.content.Intent
import android.view.View
import com.cyrivia.client.settings.identityverification.IdentityDetatilsActivity
import com.cyrivia.client.settings.identityverification.IdentityVerificationSuccessActivity

/**
 * Verification-success screen: 0 goes back, 1 opens the identity details in its place.
 */
class SuccessClickListener(
    private val activity: IdentityVerificationSuccessActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than 0 takes the details branch. finish after startActivity drops this
        // screen, so going back from details does not return here.
        if (action == 0) {
            activity.onBackPressed()
        } else {
            activity.startActivity(Intent(activity, IdentityDetatilsActivity::class.java))
            activity.finish()
        }
    }
}
