/*
 * A Runnable that asks the pay result screen to query the payment outcome. Kind 0 calls
 * queryPayResult and any other kind calls queryPayResultAlt, so one class serves either query
 * wherever a Runnable is accepted.
 */
package app.order.ui;

import com.cyrivia.client.order.PayResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PayResultTask implements Runnable {
    // Selects which pay result query runs.
    public final int kind;
    public final PayResultActivity activity;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    PayResultActivity activity = this.activity;
                    // Throws if the activity reference is null, before any query starts.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int defaultCode = PayResultActivity.DEFAULT_CODE;
                    activity.queryPayResult();
                    return;
                }
            default:
                {
                    PayResultActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int defaultCode = PayResultActivity.DEFAULT_CODE;
                    activity.queryPayResultAlt();
                    return;
                }
        }
    }

    public PayResultTask(PayResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
