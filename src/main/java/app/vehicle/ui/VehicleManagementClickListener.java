/*
 * Click handler for the vehicle management screen, where mode picks the action: go back, switch
 * the adapter in and out of edit mode, or open the add-vehicle screen. The edit toggle keeps the
 * adapter flag and the label of the manage menu item in step.
 */
package app.vehicle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrivia.client.R;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

public final class VehicleManagementClickListener implements View.OnClickListener {

    // 0 goes back, 1 toggles the manage mode, any other mode opens the add screen
    public final int mode;
    public final VehicleManagementActivity activity;

    public VehicleManagementClickListener(VehicleManagementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {
                VehicleManagementActivity.VehicleAdapter adapter = activity.adapter;
                // Each press flips adapter.editMode and calls notifyDataSetChanged so every row is
                // rebound under the new mode; the menu label is set to one of two fixed texts to
                // match.
                if (!adapter.editMode) {
                    adapter.editMode = true;
                    adapter.notifyDataSetChanged();
                    ((TextView) activity.findViewById(R.id.menu_vehicle_manage)).setText("\u5b8c\u6210");
                } else {
                    adapter.editMode = false;
                    adapter.notifyDataSetChanged();
                    ((TextView) activity.findViewById(R.id.menu_vehicle_manage)).setText("\u7ba1\u7406\u8f66\u8f86");
                }
                return;
            }
            default: {
                ActivityResultLauncher<Intent> register = activity.register;
                // The add screen is started through the activity's registered
                // ActivityResultLauncher, so its result goes to the callback registered with that
                // launcher; null means no launch options.
                register.launch(new Intent(activity, AddVehicleActivity.class), null);
                return;
            }
        }
    }
}
