/*
 * Click handler for a ConfirmDialog on the order confirm screen: actionType 0 dismisses it, opens
 * MyOrderActivity with an empty type extra and finishes the confirm activity; any other value
 * dismisses it and calls showPayMethodDialog with the activity's transId.
 */
package app.order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.client.order.MyOrderActivity;
import com.cyrivia.client.order.OrderConfirmActivity;

import app.widget.ConfirmDialog;

public final class OrderConfirmDialogClickListener implements View.OnClickListener {

    public final int actionType;

    public final ConfirmDialog dialog;

    public final OrderConfirmActivity activity;

    public OrderConfirmDialogClickListener(
            ConfirmDialog dialog,
            OrderConfirmActivity orderConfirmActivity,
            int i
    ) {
        this.actionType = i;
        this.dialog = dialog;
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 navigates away from the confirm screen.
        switch (actionType) {
            case 0 -> {
                Dialog dialog = this.dialog;
                OrderConfirmActivity this$0 = activity;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Both branches dismiss first, before the next screen or dialog is shown.
                dialog.dismiss();
                Intent intent = new Intent(this$0, MyOrderActivity.class);
                intent.putExtra("type", "");

                this$0.startActivity(intent);
                // Finishing after startActivity drops the confirm screen, so going back from the
                // order list skips it.
                this$0.finish();
            }
            default -> {
                Dialog dialog = this.dialog;
                OrderConfirmActivity this$0 = activity;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                dialog.dismiss();
                // Shows the pay methods again for the order just created.
                this$0.showPayMethodDialog(this$0.getTransId());
            }
        }
    }
}
