/*
 * Click handler for one address row of AddressManagementActivity, with kind choosing the action.
 * Kind 0 depends on the activity's mode: mode 1 opens AddressDetailActivity for the tapped address
 * with usage 1, mode 2 hands the address back to the caller and closes, and any other mode does
 * nothing. Every other kind opens the detail screen through AddressDetailActivity.createIntent.
 */
package app.address;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.cyrivia.client.address.Address;
import com.cyrivia.client.address.AddressDetailActivity;
import com.cyrivia.client.address.AddressManagementActivity;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class AddressClickListener implements View.OnClickListener {
  public final int kind;
  public final AddressManagementActivity activity;
  public final Address model;

  public AddressClickListener(AddressManagementActivity activity, Address model, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.model = model;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
    case 0: {
      AddressManagementActivity activity = this.activity;
      Address model = this.model;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(model, "$model");
      int mode = activity.mode;
      if (mode == 1) {
        // registerLaunch is a lateinit field, so reading it before the activity has assigned it
        // throws UninitializedPropertyAccessException and the throw null after it is never
        // reached.
        ActivityResultLauncher<Intent> launcher = activity.registerLaunch;
        if (launcher == null) {
          Intrinsics.throwUninitializedPropertyAccessException("registerLaunch");
          throw null;
        }
        Intent intent = new Intent((Context) activity, AddressDetailActivity.class);
        intent.putExtra("usage", 1);
        intent.putExtra("address", (Parcelable) model);
        // The detail screen's outcome goes to whatever callback registerLaunch was registered
        // with, not back to this listener.
        launcher.launch(intent, null);
      } else if (mode == 2) {
        Intent intent = new Intent();
        intent.putExtra("address", (Parcelable) model);
        // -1 is Activity.RESULT_OK, so the caller that started this screen receives the tapped
        // address under the extra key address.
        activity.setResult(-1, intent);
        activity.finish();
      }

      return;
    }

    default: {
      AddressManagementActivity activity = this.activity;
      Address model = this.model;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(model, "$model");
      ActivityResultLauncher<Intent> resultLauncher = activity.registerLaunch;
      if (resultLauncher == null) {
        Intrinsics.throwUninitializedPropertyAccessException("registerLaunch");
        throw null;
      }
      // Unlike kind 0, this branch ignores mode and opens the detail screen in every mode.
      resultLauncher.launch(AddressDetailActivity.createIntent(activity, model), null);
      return;
    }
    }
  }
}
