/*
 * Handles taps on one order in the list shown by MyServiceOrderListActivity, branching on the
 * action code set at construction. Codes 0, 1 and 3 open ServiceOrderAppraiseActivity with the
 * order. Code 2 starts a TRTC call about the order's sending business unless a call is already
 * running. Any other code opens the order's invoice URL in a browser chooser. Nothing is stored
 * beyond the activity, the order and the code.
 */
package app.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cyrivia.client.order.orderApi.IServiceOrderInfo;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity;
import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity;
import com.cyrivia.client.trtc.TRTCCallingActivity;

import toast.ToastUtils;
import app.trtc.CallUsage;

public final class MyServiceOrderListClickListener implements View.OnClickListener {

    public final MyServiceOrderListActivity activity;
    public final IServiceOrderInfo model;
    public final int action;

    public MyServiceOrderListClickListener(MyServiceOrderListActivity activity, IServiceOrderInfo model, int action) {
        this.action = action;
        this.activity = activity;
        // Every branch reads this model: the appraise branches pass it whole, the call branch
        // takes its id and send_business_id, and the invoice branch takes its invoice_url.
        this.model = model;
    }

    /*
    监听点击动作
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Activity activity = this.activity;
                IServiceOrderInfo model = this.model;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
                Intent intent = new Intent(activity, ServiceOrderAppraiseActivity.class);
                // The whole model goes under the "order" key; cases 1 and 3 build the same intent.
                intent.putExtra("order", model);
                activity.startActivity(intent);
                return;
            case 1:
                Activity activity1 = this.activity;
                IServiceOrderInfo model1 = this.model;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity1, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model1, "$model");
                Intent intent1 = new Intent(activity1, ServiceOrderAppraiseActivity.class);
                intent1.putExtra("order", model1);
                activity1.startActivity(intent1);
                return;
            case 2:
                Activity activity2 = this.activity;
                IServiceOrderInfo model2 = this.model;
                int i = MyServiceOrderListActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model2, "$model");
                CallUsage trtcCallUsage = CallUsage.INSTANCE;
                // A non-null CallUsage.cloud means a call is in progress, so a toast is shown
                // instead of opening a second call screen.
                if (CallUsage.cloud == null) {
                    // The call screen gets the order id, the sending business id and the fixed
                    // string "shop".
                    activity2.startActivity(TRTCCallingActivity.createIntent(activity2, model2.getId(), model2.getSend_business_id(), "shop"));
                } else {
                    ToastUtils.show(activity2, "您正在通话中...");
                }
                return;
            case 3:
                Activity activity3 = this.activity;
                IServiceOrderInfo model3 = this.model;
                int i1 = MyServiceOrderListActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model3, "$model");
                Intent intent2 = new Intent(activity3, ServiceOrderAppraiseActivity.class);
                intent2.putExtra("order", model3);
                activity3.startActivity(intent2);
                return;
            default:
                Context activity4 = this.activity;
                IServiceOrderInfo model4 = this.model;
                int i2 = MyServiceOrderListActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity4, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model4, "$model");
                // Uri.parse throws NullPointerException if getInvoice_url returns null, so an
                // order with no invoice URL fails at this line.
                String log = model4.getInvoice_url();
                Intent opendocument = new Intent();
                opendocument.setAction("android.intent.action.VIEW");
                opendocument.setData(Uri.parse(log));
                // resolveActivity gives null when no installed app can handle ACTION_VIEW for this
                // Uri, and then only a toast asking the user to install a browser appears.
                if (opendocument.resolveActivity(activity4.getPackageManager()) != null) {
                    activity4.startActivity(Intent.createChooser(opendocument, "请选择浏览器"));
                    return;
                } else {
                    Toast.makeText(activity4.getApplicationContext(), "请先下载浏览器", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
