/*
 * Handles the two buttons of the splash privacy popup that a PopupHelper holds. Constructor
 * argument order sets the action: (activity, helper) gives 0, the accept path, and (helper,
 * activity) gives 1, the decline path. Accept starts location or asks for it, stores the agreement
 * in AppPrefs, marks the helper, closes its popup and resumes startup. Decline closes the popup
 * and backs out of the activity.
 */
package advertising;

import android.view.View;
import android.widget.PopupWindow;

import com.cyrivia.client.AppPrefs;
import com.cyrivia.client.splash.SplashActivity;

import app.location.LocationHelper;

public final class SplashPrivacyClickListener implements View.OnClickListener {

  public final int action;
  public final SplashActivity activity;
  public final PopupHelper clickParent;

  public SplashPrivacyClickListener(SplashActivity activity, PopupHelper clickParent) {
    this.action = 0;
    this.activity = activity;
    this.clickParent = clickParent;
  }

  public SplashPrivacyClickListener(PopupHelper clickParent, SplashActivity activity) {
    this.action = 1;
    this.clickParent = clickParent;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (action) {
      case 0: {
        // Privacy accepted: remember it, close the popup and go on
        if (!LocationHelper.INSTANCE.isEnabled()) {
          activity.requestLocation();
        } else {
          activity.startLocation();
        }
        AppPrefs.INSTANCE.putBoolean(AppPrefs.PrefKey.AgreePrivacy, true);
        // The helper's in-memory flag is set along with the stored preference, so both read as
        // agreed from here on.
        clickParent.privacyAgreed = true;
        PopupWindow popupWindow = clickParent.popupWindow;
        // popupWindow may be null, and this check keeps both paths from failing when it is.
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
        // Runs after the preference is written, so any later read of AgreePrivacy sees true.
        activity.continueStartup();
        return;
      }
      default: {
        PopupWindow popupWindow = clickParent.popupWindow;
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
        // Declining goes through onBackPressed, so the activity's normal back handling decides
        // what happens next.
        activity.onBackPressed();
        return;
      }
    }
  }
}
