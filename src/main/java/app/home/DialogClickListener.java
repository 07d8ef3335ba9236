/*
 * Handles a button of a confirm dialog for a LocationHelper: kind 0 dismisses it and lets the
 * helper continue, and any other kind dismisses it and opens the system location settings screen,
 * with the result delivered to ActivityResultDispatcher.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.address.ActivityResultDispatcher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.widget.ConfirmDialog;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * 0 selects the continue branch; every other value opens location settings.
     */
    public final int kind;
    public final ConfirmDialog dialog;
    public final LocationHelper host;

    public DialogClickListener(ConfirmDialog dialog, LocationHelper host, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                host.continueAfterDialog();
                return;
            default:
                dialog.dismiss();
                // A launcher is registered on each click, through the activity's own registry
                // (AndroidX's registerForActivityResult refuses once the screen started).
                host.getActivity().registerLauncher(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(host))
                        .launch(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), null);
                return;
        }
    }
}
