/*
 * Handles taps on a single service order shown by MyServiceOrderActivity, branching on the action
 * code given at construction. Codes 0 and 2 start a TRTC call about the order's sending business
 * unless one is already running. Codes 1 and 3 open ServiceOrderAppraiseActivity carrying the
 * order. Any other code opens the order's invoice URL through a browser chooser. The activity and
 * the order model are fixed per listener and only read on click.
 */
package app.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cyrivia.client.order.orderApi.IServiceOrderInfo;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity;
import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity;
import com.cyrivia.client.trtc.TRTCCallingActivity;

import toast.ToastUtils;
import app.trtc.CallUsage;
import kotlin.jvm.internal.Intrinsics;

public final class MyServiceOrderClickListener implements View.OnClickListener {

    public final MyServiceOrderActivity activity;
    public final IServiceOrderInfo model;
    public final int action;

    public MyServiceOrderClickListener(MyServiceOrderActivity activity, IServiceOrderInfo model, int action) {
        this.action = action;
        this.activity = activity;
        // model is the order that every branch reads: its id and send_business_id for calls, the
        // whole object for appraisal, and its invoice_url for the invoice.
        this.model = model;
    }

    /*
    监听点击响应逻辑
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Activity activity = this.activity;
                IServiceOrderInfo model = this.model;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(model, "$model");
                CallUsage trtcCallUsage = CallUsage.INSTANCE;
                // A non-null CallUsage.cloud is treated as a call in progress, so instead of a
                // second call screen a toast says a call is already active.
                if (CallUsage.cloud == null) {
                    // The call screen is built from the order id, the sending business id and the
                    // fixed string "shop".
                    activity.startActivity(TRTCCallingActivity.createIntent(activity, model.getId(), model.getSend_business_id(), "shop"));
                } else {
                    ToastUtils.show(activity, "您正在通话中...");
                }
                return;
            case 1:
                Activity activity2 = this.activity;
                IServiceOrderInfo model2 = this.model;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(model2, "$model");
                Intent intent = new Intent(activity2, ServiceOrderAppraiseActivity.class);
                intent.putExtra("order", model2);
                activity2.startActivity(intent);
                return;
            // Runs the same call logic as case 0.
            case 2:
                Activity activity3 = this.activity;
                IServiceOrderInfo model3 = this.model;
                int i = MyServiceOrderActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullParameter(model3, "$model");
                CallUsage trtcCallUsage1 = CallUsage.INSTANCE;
                if (CallUsage.cloud == null) {
                    activity3.startActivity(TRTCCallingActivity.createIntent(activity3, model3.getId(), model3.getSend_business_id(), "shop"));
                } else {
                    ToastUtils.show(activity3, "您正在通话中...");
                }
                return;
            case 3:
                Activity activity4 = this.activity;
                IServiceOrderInfo model4 = this.model;
                int i1 = MyServiceOrderActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                Intrinsics.checkNotNullParameter(model4, "$model");
                Intent intent1 = new Intent(activity4, ServiceOrderAppraiseActivity.class);
                intent1.putExtra("order", model4);
                activity4.startActivity(intent1);
                return;
            default:
                Context activity5 = this.activity;
                IServiceOrderInfo model5 = this.model;
                int i2 = MyServiceOrderActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                Intrinsics.checkNotNullParameter(model5, "$model");
                // Uri.parse throws NullPointerException when getInvoice_url returns null, so an
                // order without an invoice URL fails here.
                String log = model5.getInvoice_url();
                Intent opendocument = new Intent();
                opendocument.setAction("android.intent.action.VIEW");
                opendocument.setData(Uri.parse(log));
                // resolveActivity returns null when no installed app can handle ACTION_VIEW for
                // this Uri; in that case only a toast asking the user to install a browser is
                // shown.
                if (opendocument.resolveActivity(activity5.getPackageManager()) != null) {
                    activity5.startActivity(Intent.createChooser(opendocument, "请选择浏览器"));
                    return;
                } else {
                    Toast.makeText(activity5.getApplicationContext(), "请先下载浏览器", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
