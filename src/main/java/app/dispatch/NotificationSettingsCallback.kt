/*
 * A single object serves every registration because it keeps no state; a cancelled result is
 * handled the same as any other.
 */
package app.dispatch

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the system notification settings screen opened from the push-permission prompt. That
 * screen returns no data: whatever the user switched takes effect on the system side, so the
 * result is not read.
 */
object NotificationSettingsCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
