/*
 * Opens an order list filtered by state, using the index fixed at construction. Indices 0 to 3
 * start MyOrderActivity with a "type" extra, and 4 to 6, along with any other value, start
 * MyServiceOrderListActivity with a "status" extra. The activity passed to the constructor both
 * builds each Intent and starts it, so it must still be able to start activities when the click
 * arrives.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrivia.base.BaseActivity;
import com.cyrivia.client.order.MyOrderActivity;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity;

import kotlin.jvm.internal.Intrinsics;
import order.ServiceOrderLinearLayout;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    /**
     * Index table: 0 wait_pay, 1 wait_send, 2 wait_sign, 3 wait_evaluate go to goods orders; 4
     * wait_pay, 5 in_service, 6 wait_pay_balance, and anything else wait_appraise go to service
     * orders.
     */
    public final int index;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyOrderActivity.class);
                // Goods orders carry the state under the key "type", while the service-order
                // branches use "status"; wait_pay appears under both keys, so the key and the
                // target activity must change together.
                intent.putExtra("type", "wait_pay");
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("type", "wait_send");
                activity.startActivity(intent);
                return;
            }
            case 2: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("type", "wait_sign");
                activity.startActivity(intent);
                return;
            }
            case 3: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyOrderActivity.class);
                intent.putExtra("type", "wait_evaluate");
                activity.startActivity(intent);
                return;
            }
            case 4: {
                Activity activity = this.activity;
                int i = ServiceOrderLinearLayout.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyServiceOrderListActivity.class);
                // From here on the key is "status", not "type", and the target is the
                // service-order list.
                intent.putExtra("status", "wait_pay");
                activity.startActivity(intent);
                return;
            }
            case 5: {
                Activity activity = this.activity;
                int i = ServiceOrderLinearLayout.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyServiceOrderListActivity.class);
                intent.putExtra("status", "in_service");
                activity.startActivity(intent);
                return;
            }
            case 6: {
                Activity activity = this.activity;
                int i = ServiceOrderLinearLayout.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyServiceOrderListActivity.class);
                intent.putExtra("status", "wait_pay_balance");
                activity.startActivity(intent);
                return;
            }
            // Any index other than 0 to 6, for example 7 or -1, lands here and opens the
            // wait_appraise service-order list.
            default: {
                Activity activity = this.activity;
                int i = ServiceOrderLinearLayout.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent(activity, MyServiceOrderListActivity.class);
                intent.putExtra("status", "wait_appraise");
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * The index is not range-checked; out-of-range values fall through to the default branch.
     */
    public ItemClickListener(BaseActivity baseActivity, int i) {
        this.index = i;
        this.activity = baseActivity;
    }
}
