/*
 * Reacts to a popup closing in one of two ways, set by the constructor used. For a PaymentDialog
 * it reports the dialog's dismissing flag to its listener and restores window alpha to 1.0. For a
 * PopupHelper it finishes the helper's activity unless dimmed is true.
 */
package app.payment;

import android.app.Activity;
import android.widget.PopupWindow;

import advertising.PopupHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0: {
                PaymentDialog dialog = (PaymentDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                PaymentCallback callbacks = dialog.listener;
                if (callbacks != null) {
                    // Runs on every dismiss, whatever caused it, and passes the flag's value at
                    // that moment.
                    callbacks.onPaymentResult(dialog.dismissing);
                }
                // Alpha is restored even when no listener is set.
                dialog.setWindowAlpha(1.0f);
                return;
            }
            default: {
                PopupHelper popupHelper = (PopupHelper) target;
                Intrinsics.checkNotNullParameter(popupHelper, "this$0");
                if (!popupHelper.dimmed) {
                    Activity currentActivity = popupHelper.activity;
                    currentActivity.finish();
                }
            }
        }
    }

    public PopupDismissListener(PaymentDialog owner) {
        kind = 0;
        this.target = owner;
    }

    public PopupDismissListener(PopupHelper owner) {
        kind = 1;
        this.target = owner;
    }
}
