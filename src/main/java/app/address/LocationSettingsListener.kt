/*
 * Handles both buttons of the location-off dialog, chosen by kind. The dialog always closes first.
 * Kind 0 then closes the screen, and every other kind opens the system location settings through
 * the activity's launcher, whose result is handled on return.
 */
package app.address

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.widget.ConfirmDialog
import com.cyrivia.client.address.SelectPoiActivity

/**
 * The buttons of SelectPoiActivity's "location is off" dialog: 0 "不允许" closes the screen, since
 * nothing can be located; 1 "允许" opens the system location settings (ActivityResultHandler 1
 * checks again on return).
 */
class LocationSettingsListener(val dialog: ConfirmDialog, val activity: SelectPoiActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Dismissed before acting, so the dialog is not left on screen over the settings page or
        // while the activity finishes.
        dialog.dismiss()
        when (kind) {
            0 -> activity.finish()
            else -> activity.locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
