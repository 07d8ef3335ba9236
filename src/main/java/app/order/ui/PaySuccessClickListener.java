/*
 * Handles the buttons of the payment success screen, chosen by kind. One returns through normal
 * back handling; the other routes to the main screen and then finishes this activity so it is not
 * left beneath.
 */
package app.order.ui;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.cyrivia.client.order.PaySuccessActivity;

import kotlin.jvm.internal.Intrinsics;
import com.alibaba.android.arouter.launcher.ARouter;

public final class PaySuccessClickListener implements View.OnClickListener {
    // 0 goes back, otherwise opens the main screen and closes this one.
    public final int kind;
    public final PaySuccessActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    ComponentActivity activity = this.activity;
                    int requestCode = PaySuccessActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.onBackPressed();
                    return;
                }
            default:
                {
                    Activity activity = this.activity;
                    int requestCode = PaySuccessActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Unlike the my-orders variant, no tab extra is set here. greenChannel
                    // bypasses ARouter's interceptors, and finish follows so the success screen
                    // closes once the main screen is launched.
                    ARouter.getInstance().build("/app/main").greenChannel().navigation(activity);
                    activity.finish();
                    return;
                }
        }
    }

    public PaySuccessClickListener(PaySuccessActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
