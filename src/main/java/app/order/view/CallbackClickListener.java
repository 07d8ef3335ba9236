/*
 * Adapts one Kotlin Function0 to View.OnClickListener. Every action branch, cases 0 to 9 and the
 * default, invokes the same stored callback. The action code only decides which parameter name the
 * null check reports and which view class constant is read first, among ServiceActionsView,
 * PayBalanceView, CallAndDepositView, ActionButtonsView and OrderBottomActionView.
 */
package app.order.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {

    // 要绑定的监听内容
    public final Function0 callback;
    /**
     * Any int is accepted; values outside 0 to 9 are handled by the default branch of onClick.
     */
    public final int action;

    public CallbackClickListener(Function0 callback, int action) {
        this.action = action;
        // The switch has only a default branch, so the callback is stored unchanged for every
        // action value, null included; nothing is checked here.
        switch (action) {
            default:
                this.callback = callback;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Function0 callback = this.callback;
                // If callback is null, checkNotNullParameter throws NullPointerException naming
                // $onCall, so a missing callback surfaces only when the view is clicked.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onCall");
                callback.invoke();
                return;
            case 1:
                Function0 callback1 = this.callback;
                int i = ServiceActionsView.defaultValue;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback1, "$onCall");
                callback1.invoke();
                return;
            case 2:
                Function0 callback2 = this.callback;
                int i1 = ServiceActionsView.defaultValue;
                // This is the same call as every other case; only the reported name, $goMain,
                // differs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback2, "$goMain");
                callback2.invoke();
                return;
            case 3:
                Function0 callback3 = this.callback;
                int i2 = PayBalanceView.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback3, "$onCall");
                callback3.invoke();
                return;
            case 4:
                Function0 callback4 = this.callback;
                int i3 = PayBalanceView.ZERO;
                // Likewise, a null callback here is reported as $payBalance.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback4, "$payBalance");
                callback4.invoke();
                return;
            case 5:
                Function0 callback5 = this.callback;
                int i4 = CallAndDepositView.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback5, "$call");
                callback5.invoke();
                return;
            case 6:
                Function0 callback6 = this.callback;
                int i5 = CallAndDepositView.ZERO;
                // For action 6 the null check names $payDeposit; the invocation is otherwise
                // identical.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback6, "$payDeposit");
                callback6.invoke();
                return;
            case 7:
                Function0 callback7 = this.callback;
                int i6 = ActionButtonsView.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback7, "$call");
                callback7.invoke();
                return;
            case 8:
                Function0 callback8 = this.callback;
                int i7 = ActionButtonsView.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback8, "$confirm");
                callback8.invoke();
                return;
            case 9:
                Function0 callback9 = this.callback;
                int i8 = OrderBottomActionView.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback9, "$onCall");
                callback9.invoke();
                return;
            // Negative actions and anything above 9 end here and report $toAppraise on null.
            default:
                Function0 callback10 = this.callback;
                int i9 = OrderBottomActionView.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback10, "$toAppraise");
                callback10.invoke();
                return;
        }
    }
}
