/*
 * Handles two buttons of StoragePermissionDialog, chosen by the action code. Code 0 calls
 * StoragePermissionDialog.onGranted once write-storage permission is held, asking for it first if
 * needed. Any other code closes the dialog, signs out, finishes the activities ActivityMonitor
 * tracks and opens the sign-in screen.
 */
package app.settings.click;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.cyrivia.base.ActivityMonitor;
import com.cyrivia.base.BaseActivity;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.SignInActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionOrSignInListener implements android.view.View.OnClickListener {
    public final StoragePermissionDialog host;
    // 0: request the storage permission, otherwise: sign out and open the sign-in screen
    public final int action;

    @Override
  public final void onClick(android.view.View view) {
        switch (action) {
            case 0: {
                StoragePermissionDialog dialog = this.host;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                BaseActivity activity = dialog.activity;
                // 0 is PackageManager.PERMISSION_GRANTED, so an already granted permission skips
                // the request entirely.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    StoragePermissionDialog.onGranted(dialog);
                } else {
                    // The launcher is registered on the screen's own registry, which allows it at
                    // click time on a resumed activity.
                    ActivityResultLauncher<String> registerForActivityResult = activity.registerLauncher(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback<>(dialog));
                    // PermissionResultCallback, wrapping this dialog, receives the grant result;
                    // the null argument means no launch options.
                    registerForActivityResult.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                }
                return;
            }
            default: {
                // Assigning host to a Dialog works because StoragePermissionDialog is a Dialog
                // subclass, which also supplies the context used below.
                Dialog dialog = this.host;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                AccountManager accountManager = AccountManager.INSTANCE;
                AccountManager.signOut();
                new ActivityMonitor().finishAll();
                // The context is read after dismiss(), which leaves the dialog's context in place.
                Context context = dialog.getContext();
                Intent intent = new Intent(dialog.getContext(), SignInActivity.class);
                ContextCompat.startActivity(context, intent, null);
                return;
            }
        }
    }

    public PermissionOrSignInListener(StoragePermissionDialog storagePermissionDialog, int action) {
        this.action = action;
        this.host = storagePermissionDialog;
    }
}
