/*
 * Handles the two buttons of the my-orders screen, chosen by kind. One returns through the
 * activity's normal back handling; the other routes to the main screen with the main tab selected.
 */
package app.order.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.cyrivia.client.order.MyOrderActivity;

import kotlin.jvm.internal.Intrinsics;
import com.alibaba.android.arouter.launcher.ARouter;

public final class MyOrderClickListener implements View.OnClickListener {
    // 0 goes back, otherwise opens the main tab.
    public final int kind;
    public final MyOrderActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    ComponentActivity activity = this.activity;
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.onBackPressed();
                    return;
                }
            default:
                {
                    MyOrderActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // ARouter builds the main route with the tab extra set to main. greenChannel
                    // skips ARouter's interceptors, and navigation uses this activity as the
                    // launch context.
                    ARouter.getInstance().build("/app/main").withString("tab", "main").greenChannel().navigation(activity);
                    return;
                }
        }
    }

    public MyOrderClickListener(MyOrderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
