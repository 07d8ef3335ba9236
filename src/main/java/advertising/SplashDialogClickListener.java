/*
 * Handles a click on one of the splash screen's ConfirmDialog buttons, with the action code given
 * at construction choosing the path. Both paths dismiss the dialog first. Action 0 then moves on
 * through openMain, and any other value launches the activity's registered launcher with the
 * system location-settings intent.
 */
package advertising;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrivia.client.splash.SplashActivity;

import app.widget.ConfirmDialog;

public final class SplashDialogClickListener implements View.OnClickListener {

  public final int action;
  public final ConfirmDialog dialog;
  public final SplashActivity activity;

  public SplashDialogClickListener(ConfirmDialog dialog, SplashActivity activity, int action) {
    this.action = action;
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Only 0 is matched, so every other code takes the location-settings branch and no click is
    // ever ignored.
    switch (action) {
      case 0:
        dialog.dismiss();
        activity.openMain();
        return;
      default: {
        dialog.dismiss();
        // Opens the system location settings
        ActivityResultLauncher<Intent> registerLocation = activity.registerLocation;
        // The launcher field comes from the activity, so any result from the settings screen goes
        // to whatever callback the activity registered for it.
        registerLocation.launch(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), null);
        return;
      }
    }
  }
}
