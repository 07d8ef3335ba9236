/*
 * Finishes the host activity when a dialog is dismissed, and is shared by three screens. The
 * constructor that is used fixes kind and host, and onDismiss casts host back to that activity
 * type before calling finish. The screen closes on every dismissal, whatever caused it.
 */
package app.cart;

import android.content.DialogInterface;

import com.cyrivia.client.cart.AddCartActivity;
import com.cyrivia.client.settings.withdrawsettings.AddBankCardActivity;
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object host;

    public FinishOnDismissListener(AddCartActivity activity) {
        this.kind = 0;
        this.host = activity;
    }

    public FinishOnDismissListener(AddBankCardActivity activity) {
        this.kind = 1;
        this.host = activity;
    }

    public FinishOnDismissListener(WithdrawSettingsActivity activity) {
        this.kind = 2;
        this.host = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only the constructors set kind, to 0, 1 or 2, so the default branch is always the
        // withdraw settings screen.
        switch (this.kind) {
            case 0: {
                AddCartActivity activity = (AddCartActivity) this.host;
                int i = AddCartActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 1: {
                AddBankCardActivity activity2 = (AddBankCardActivity) this.host;
                int i2 = AddBankCardActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.finish();
                return;
            }
            default: {
                WithdrawSettingsActivity activity3 = (WithdrawSettingsActivity) this.host;
                int i3 = WithdrawSettingsActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                activity3.finish();
                return;
            }
        }
    }
}
