/*
 * Handles clicks on the address management screen, with a mode fixed at construction choosing the
 * action: mode 0 behaves like pressing back, and any other mode opens the address detail screen
 * with a usage extra of 2.
 */
package app.address;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrivia.client.address.AddressDetailActivity;
import com.cyrivia.client.address.AddressManagementActivity;

public final class AddressClickListener2 implements View.OnClickListener {
  public final int mode;
  public final AddressManagementActivity activity;

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        final AddressManagementActivity addressManagementActivity = this.activity;
        int i4 = AddressManagementActivity.DEFAULT_CODE;
        addressManagementActivity.onBackPressed();
        break;
      default:
        final AddressManagementActivity addressManagementActivity3 = this.activity;
        int i3 = AddressManagementActivity.DEFAULT_CODE;
        // Launching through the activity's registered launcher routes whatever the detail screen
        // returns to the callback that launcher was registered with.
        ActivityResultLauncher<Intent> activityResultLauncher = addressManagementActivity3.registerLaunch;
        Intent activity = new Intent(addressManagementActivity3, AddressDetailActivity.class);
        activity.putExtra("usage", 2);
        activityResultLauncher.launch(activity, null);
        break;
    }
  }

  public AddressClickListener2(AddressManagementActivity addressManagementActivity, int i2) {
    this.mode = i2;
    this.activity = addressManagementActivity;
  }
}
