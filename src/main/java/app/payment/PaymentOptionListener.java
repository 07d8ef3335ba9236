/*
 * Handles taps inside the payment popup of a PaymentDialog, with the behaviour fixed by an integer
 * kind given at construction. Kind 0 closes the popup. Kinds 1 to 4 check one of four indicator
 * checkboxes and clear the other three. Any other kind reads back the first checked box, reports
 * it to the dialog's listener as a PayMethod and closes the popup. Every branch works on the
 * dialog's shared popView and popupWindow, and closing the popup hands control to the dismiss
 * listener, which reports the dialog's dismissing flag.
 */
package app.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.cyrivia.client.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state beyond kind and owner, and every branch reads or writes the owner's fields, so
 * the dialog must have built popView and popupWindow before a click arrives.
 */
public final class PaymentOptionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 dismisses, 1 to 4 select the wechat, ali, offline or
     * balance indicator, and any other value, negative or above 4, takes the confirm-and-dismiss
     * path.
     */
    public final int kind;
    /**
     * The dialog whose popView, popupWindow, listener and dismissing flag the branches use; it is
     * null-checked on every click.
     */
    public final PaymentDialog owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Closes the popup without setting dismissing, so the dismiss listener reports
            // whatever value the flag already holds. A null popupWindow fails the null check with
            // an exception rather than being skipped.
            case 0: {
                PaymentDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                PopupWindow pop = dialog.popupWindow;
                Intrinsics.checkNotNull(pop);
                pop.dismiss();
                return;
            }
            // Checks the wechat box and clears the ali, offline and balance boxes, in that order.
            case 1: {
                PaymentDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                View popView = dialog.popView;
                // Here and in the next three branches, popView is read again before each of the
                // four lookups. If it is null at any read, an UninitializedPropertyAccessException
                // is thrown, and boxes already changed in earlier steps keep their new state.
                if (popView != null) {
                    ((CheckBox) popView.findViewById(R.id.wechat_payment_indicator)).setChecked(true);
                    popView = dialog.popView;
                    if (popView != null) {
                        ((CheckBox) popView.findViewById(R.id.ali_payment_indicator)).setChecked(false);
                        popView = dialog.popView;
                        if (popView != null) {
                            ((CheckBox) popView.findViewById(R.id.offline_payment_indicator)).setChecked(false);
                            popView = dialog.popView;
                            if (popView != null) {
                                ((CheckBox) popView.findViewById(R.id.balance_payment_indicator)).setChecked(false);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("popView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("popView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("popView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("popView");
                throw null;
            }
            // Same steps as kind 1, but only the ali box ends up checked.
            case 2: {
                PaymentDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                View popView = dialog.popView;
                if (popView != null) {
                    ((CheckBox) popView.findViewById(R.id.wechat_payment_indicator)).setChecked(false);
                    popView = dialog.popView;
                    if (popView != null) {
                        ((CheckBox) popView.findViewById(R.id.ali_payment_indicator)).setChecked(true);
                        popView = dialog.popView;
                        if (popView != null) {
                            ((CheckBox) popView.findViewById(R.id.offline_payment_indicator)).setChecked(false);
                            popView = dialog.popView;
                            if (popView != null) {
                                ((CheckBox) popView.findViewById(R.id.balance_payment_indicator)).setChecked(false);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("popView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("popView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("popView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("popView");
                throw null;
            }
            // Same steps as kind 1, but only the offline box ends up checked.
            case 3: {
                PaymentDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                View popView = dialog.popView;
                if (popView != null) {
                    ((CheckBox) popView.findViewById(R.id.wechat_payment_indicator)).setChecked(false);
                    popView = dialog.popView;
                    if (popView != null) {
                        ((CheckBox) popView.findViewById(R.id.ali_payment_indicator)).setChecked(false);
                        popView = dialog.popView;
                        if (popView != null) {
                            ((CheckBox) popView.findViewById(R.id.offline_payment_indicator)).setChecked(true);
                            popView = dialog.popView;
                            if (popView != null) {
                                ((CheckBox) popView.findViewById(R.id.balance_payment_indicator)).setChecked(false);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("popView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("popView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("popView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("popView");
                throw null;
            }
            // Same steps as kind 1, but only the balance box ends up checked.
            case 4: {
                PaymentDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                View popView = dialog.popView;
                if (popView != null) {
                    ((CheckBox) popView.findViewById(R.id.wechat_payment_indicator)).setChecked(false);
                    popView = dialog.popView;
                    if (popView != null) {
                        ((CheckBox) popView.findViewById(R.id.ali_payment_indicator)).setChecked(false);
                        popView = dialog.popView;
                        if (popView != null) {
                            ((CheckBox) popView.findViewById(R.id.offline_payment_indicator)).setChecked(false);
                            popView = dialog.popView;
                            if (popView != null) {
                                ((CheckBox) popView.findViewById(R.id.balance_payment_indicator)).setChecked(true);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("popView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("popView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("popView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("popView");
                throw null;
            }
            // Confirm path. Example: after a kind 2 click only the ali box is checked, so the
            // wechat test fails and the ali test passes. PayMethod.AliPay goes to
            // onMethodSelected, the popup closes, and the dismiss listener then calls
            // onPaymentResult(true).
            default: {
                PaymentDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Set before the listener call and before the dismiss, so the flag is already true
                // when the dismiss listener reads it.
                dialog.dismissing = true;
                PaymentCallback callbacks = dialog.listener;
                // With no listener the checkboxes are never read, so neither the popView check nor
                // the none-checked exception can fire; the popup still closes.
                if (callbacks != null) {
                    PayMethod method;
                    View popView = dialog.popView;
                    if (popView != null) {
                        // Boxes are tested in a fixed order (wechat, ali, offline, balance) and
                        // the first checked one wins, so if several are checked, the earliest in
                        // that order is chosen.
                        if (((CheckBox) popView.findViewById(R.id.wechat_payment_indicator)).isChecked()) {
                            method = PayMethod.WeChat;
                        } else {
                            popView = dialog.popView;
                            if (popView != null) {
                                if (((CheckBox) popView.findViewById(R.id.ali_payment_indicator)).isChecked()) {
                                    method = PayMethod.AliPay;
                                } else {
                                    popView = dialog.popView;
                                    if (popView != null) {
                                        if (((CheckBox) popView.findViewById(R.id.offline_payment_indicator)).isChecked()) {
                                            method = PayMethod.OfflinePay;
                                        } else {
                                            popView = dialog.popView;
                                            if (popView != null) {
                                                if (((CheckBox) popView.findViewById(R.id.balance_payment_indicator)).isChecked()) {
                                                    method = PayMethod.BalancePay;
                                                } else {
                                                    // With no box checked, this throws before
                                                    // onMethodSelected and before dismiss, so the popup
                                                    // stays open while dismissing is already true.
                                                    throw new IllegalStateException("illegal state");
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("popView");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("popView");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("popView");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("popView");
                        throw null;
                    }
                    callbacks.onMethodSelected(method);
                }
                // Runs whether or not a listener is set; as in kind 0, a null popupWindow throws.
                PopupWindow pop = dialog.popupWindow;
                Intrinsics.checkNotNull(pop);
                pop.dismiss();
            }
        }
    }

    /**
     * Takes owner first, then kind. Kind is not range-checked, because every value outside 0 to 4
     * is a valid confirm.
     */
    public PaymentOptionListener(PaymentDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
