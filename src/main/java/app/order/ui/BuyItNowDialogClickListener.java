/*
 * Click handler tied to a ConfirmDialog and the buy-it-now confirm activity: actionType 0
 * dismisses the dialog, opens MyOrderActivity with an empty type extra and finishes the confirm
 * screen, while any other value dismisses it and calls submitOrder with the activity's current
 * invoiceTitle.
 */
package app.order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.order.MyOrderActivity;

import app.widget.ConfirmDialog;

public final class BuyItNowDialogClickListener implements View.OnClickListener {

    public final int actionType;

    public final ConfirmDialog dialog;

    public final BuyItNowOrderConfirmActivity activity;

    public BuyItNowDialogClickListener(
            ConfirmDialog dialog,
            BuyItNowOrderConfirmActivity buyItNowOrderConfirmActivity,
            int i
    ) {
        this.actionType = i;
        this.dialog = dialog;
        this.activity = buyItNowOrderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 leaves the screen; every other value stays and submits.
        switch (actionType) {
            case 0 -> {
                Dialog dialog = this.dialog;
                BuyItNowOrderConfirmActivity this$0 = activity;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                dialog.dismiss();
                Intent intent = new Intent(this$0, MyOrderActivity.class);
                intent.putExtra("type", "");
                this$0.startActivity(intent);
                // Finishing after startActivity removes the confirm screen, so going back from the
                // order list does not return to it.
                this$0.finish();
            }
            default -> {
                Dialog dialog = this.dialog;
                BuyItNowOrderConfirmActivity this$0 = activity;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                dialog.dismiss();
                // invoiceTitle is read at click time, so its current value is what gets submitted.
                this$0.submitOrder(this$0.invoiceTitle);
            }
        }
    }
}
