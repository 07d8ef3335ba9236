/*
 * After a successful payment, opens the details screen that matches the held pay result and closes
 * the success screen. Kind 0 opens order details keyed by the transaction id, and kind 1 opens
 * bill details keyed by the bill id. Kind 2 and any other kind open service order details keyed by
 * the result's id. In every branch startActivity comes before finish, so the details screen is
 * launched from a live activity and the success screen then closes.
 */
package app.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrivia.client.order.PaySuccessActivity;
import com.cyrivia.client.order.orderApi.PayResult;
import com.cyrivia.client.order.orderDetails.OrderDetailsActivity;
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity;
import com.cyrivia.client.wallet.recharge.BillDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PaySuccessNavigationClickListener implements View.OnClickListener {
    // Selects the details screen opened after payment: 0 order, 1 bill, otherwise service order.
    public final int kind;
    public final PaySuccessActivity activity;
    public final PayResult payResult;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Activity activity = this.activity;
                    PayResult payResult = this.payResult;
                    int requestCode = PaySuccessActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The pay result is checked on click. A listener created with a null result
                    // throws here, before any intent is built.
                    Intrinsics.checkNotNullParameter(payResult, "$payResult");
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    // Order details receive the value under trans_id, while the other two screens
                    // use id, so each target gets its value under its own key name.
                    intent.putExtra("trans_id", payResult.getTrans_id());
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            case 1:
                {
                    Activity activity = this.activity;
                    PayResult payResult = this.payResult;
                    int requestCode = PaySuccessActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(payResult, "$payResult");
                    Intent intent = new Intent(activity, BillDetailsActivity.class);
                    // Bill details receive the bill id from getBill_id, not the result's own id.
                    intent.putExtra("id", payResult.getBill_id());
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            case 2:
                {
                    Activity activity = this.activity;
                    PayResult payResult = this.payResult;
                    int requestCode = PaySuccessActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(payResult, "$payResult");
                    Intent intent = new Intent(activity, ServiceOrderDetailsActivity.class);
                    // Kind 2 and the default branch run the same code, so any kind above 1 ends on
                    // service order details keyed by getId.
                    intent.putExtra("id", payResult.getId());
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    Activity activity = this.activity;
                    PayResult payResult = this.payResult;
                    int requestCode = PaySuccessActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(payResult, "$payResult");
                    Intent intent = new Intent(activity, ServiceOrderDetailsActivity.class);
                    intent.putExtra("id", payResult.getId());
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
        }
    }

    public PaySuccessNavigationClickListener(PaySuccessActivity activity, PayResult payResult, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payResult = payResult;
    }
}
