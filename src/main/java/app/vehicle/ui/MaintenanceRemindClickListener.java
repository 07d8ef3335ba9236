/*
 * Leaves the maintenance remind screen or opens the remind settings screen, depending on the kind
 * fixed at construction.
 */
package app.vehicle.ui;

import android.content.Intent;
import android.view.View;

import com.cyrivia.client.vehicle.MaintenanceRemindActivity;
import com.cyrivia.client.vehicle.SettingRemindActivity;

public final class MaintenanceRemindClickListener implements View.OnClickListener {
    // 0: navigate back, any other value: open the remind settings
    public final int kind;
    public final MaintenanceRemindActivity activity;

    public MaintenanceRemindClickListener(MaintenanceRemindActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                // No extra is added, so SettingRemindActivity opens without a carRemind, unlike
                // the edit path in RemindItemClickListener, which sends one.
                activity.startActivity(new Intent(activity, SettingRemindActivity.class));
                return;
        }
    }
}
