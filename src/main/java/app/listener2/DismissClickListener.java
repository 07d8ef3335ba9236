/*
 * Handles clicks for a GroupBuyDialog and picks its behaviour by actionType. Type 0 dismisses the
 * dialog, and any other type passes the dialog's current quantity to its callback.
 */
package app.listener2;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int actionType;
    public final GroupBuyDialog owner;

    public DismissClickListener(GroupBuyDialog groupBuyDialog, int actionType) {
        this.actionType = actionType;
        this.owner = groupBuyDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                Dialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                GroupBuyDialog groupBuyDialog = this.owner;
                Intrinsics.checkNotNullParameter(groupBuyDialog, "this$0");
                QuantityConfirmCallback settingRemindCreateCallback = groupBuyDialog.callback;
                // A null callback makes the confirm click do nothing. Neither branch dismisses the
                // dialog after confirming.
                if (settingRemindCreateCallback != null) {
                    settingRemindCreateCallback.onQuantityConfirmed(groupBuyDialog.quantity);
                    return;
                }
                return;
        }
    }
}
