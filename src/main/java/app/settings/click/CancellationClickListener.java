/*
 * Routes clicks on the account-cancellation screen, with one listener per button told apart by the
 * action code passed to the constructor. Code 0 leaves through the activity's back handling. Every
 * other code opens a confirm dialog: its confirm button hands the dialog and activity to
 * ServiceOrderAddressCallback, and its cancel button uses DialogClickListener with code 7.
 */
package app.settings.click;

import com.cyrivia.client.settings.CancellationAccountActivity;

import app.widget.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import app.listener.DialogClickListener;
import app.order.ui.ServiceOrderAddressCallback;

public final class CancellationClickListener implements android.view.View.OnClickListener {
    public final CancellationAccountActivity activity;
    // 0: go back, otherwise: ask to confirm the account cancellation
    public final int action;

    @Override
  public final void onClick(android.view.View view) {
        switch (action)
        {
            case 0:
            {
                CancellationAccountActivity activity = this.activity;
                // Throws if the listener was built with a null activity, before anything else
                // runs.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            default :
            {
                CancellationAccountActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setTitle("温馨提示");
                confirmDialog.setContent("确认要注销账号吗\n注销后将无法恢复");
                // What confirming does is left to ServiceOrderAddressCallback, which gets both the
                // dialog and the activity.
                confirmDialog.setPositiveButton("确认", new ServiceOrderAddressCallback(confirmDialog, activity));
                confirmDialog.setNegativeButton("取消", new DialogClickListener(confirmDialog,7));
                confirmDialog.show();
                return;
            }
        }
    }

    public CancellationClickListener(CancellationAccountActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
