/*
 * Receives a Boolean refresh signal for MyServiceOrderActivity. On true it resets paging to the
 * first page, reloads and refreshes the view; on false it does nothing. Both action codes run
 * identical code.
 */
package app.order.view;

import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class MyServiceOrderListener implements Consumer {

    public final MyServiceOrderActivity activity;
    public final int action;

    public MyServiceOrderListener(MyServiceOrderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // 结果为 true 时从第一页重新加载
    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0:
                MyServiceOrderActivity activity = this.activity;
                Boolean isRefresh = (Boolean) o;
                int i = MyServiceOrderActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null emission fails here under the name "it"; a value that is not a Boolean
                // already fails the cast above.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isRefresh, "it");
                if (isRefresh.booleanValue()) {
                    // The order matters here: page is set to 1 before loadPage, and refreshView
                    // runs only after loadPage has been called.
                    activity.page = 1;
                    activity.loadPage();
                    activity.refreshView();
                }
                return;
            default:
                MyServiceOrderActivity activity1 = this.activity;
                Boolean isRefresh1 = (Boolean) o;
                int i1 = MyServiceOrderActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity1, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isRefresh1, "it");
                if (isRefresh1.booleanValue()) {
                    activity1.page = 1;
                    activity1.loadPage();
                    activity1.refreshView();
                }
                return;
        }
    }

}
