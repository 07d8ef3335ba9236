/*
 * Drives the appraisal screen's buttons. Action 0 goes back through onBackPressed. Any other
 * action reads three star ratings and the text from the activity's binding and submits them as an
 * appraisal of the activity's serviceOrder through OrderApiHelper. The request runs on the io
 * scheduler, delivers on the main thread, is bound to the activity's lifecycle and reports to
 * AppraiseSubmitCallback.
 */
package app.order.view;

import android.view.View;
import android.widget.RatingBar;

import com.cyrivia.client.order.orderApi.IServiceOrderInfo;
import com.cyrivia.client.order.orderApi.OrderApiHelper;
import com.cyrivia.client.order.serviceOrder.ServiceOrderAppraiseActivity;

import app.viewbinding.PickerDialogBinding;
import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ServiceOrderAppraiseClickListener implements View.OnClickListener {

    public final ServiceOrderAppraiseActivity activity;
    public final int action;

    public ServiceOrderAppraiseClickListener(ServiceOrderAppraiseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // 0：返回；其他：提交评价
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ServiceOrderAppraiseActivity serviceOrderAppraiseActivity = this.activity;
                int i = ServiceOrderAppraiseActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceOrderAppraiseActivity, "this$0");
                serviceOrderAppraiseActivity.onBackPressed();
                return;
            default:
                ServiceOrderAppraiseActivity activity2 = this.activity;
                int i1 = ServiceOrderAppraiseActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                PickerDialogBinding binding = activity2.binding;
                if (binding != null) {
                    // The binding fields are cast to RatingBar, so the layout must hold rating
                    // bars in firstPicker, leftView and rightView. getRating returns a float and
                    // the int cast truncates it, so a rating of 3.5 is sent as 3.
                    int i2 = (int) ((RatingBar) binding.firstPicker).getRating();
                    PickerDialogBinding binding2 = activity2.binding;
                    if (binding2 != null) {
                        int i3 = (int) ((RatingBar) binding2.leftView).getRating();
                        PickerDialogBinding binding3 = activity2.binding;
                        if (binding3 != null) {
                            int i4 = (int) ((RatingBar) binding3.rightView).getRating();
                            PickerDialogBinding binding4 = activity2.binding;
                            if (binding4 != null) {
                                // The text of primary is sent as it is, empty string included; it
                                // is not checked for blankness.
                                String obj = binding4.primary.getText().toString();
                                OrderApiHelper orderApiHelper = OrderApiHelper.INSTANCE;
                                IServiceOrderInfo iServiceOrderInfo = activity2.serviceOrder;
                                if (iServiceOrderInfo != null) {
                                    // The argument order is trans_id, the firstPicker rating, the
                                    // text, then the leftView and rightView ratings; reordering
                                    // them would send values to the wrong parameters.
                                    CoroutineUtilsKt.bindToLifecycle(OrderApiHelper.orderApi.appraiseServiceOrder(iServiceOrderInfo.getTrans_id(), i2, obj, i3, i4)
                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity2)
                                            .subscribe(new AppraiseSubmitCallback(activity2));
                                    return;
                                } else {
                                    // serviceOrder must be assigned before submit is tapped; if it
                                    // is null, this throws and nothing is sent.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("serviceOrder");
                                    throw null;
                                }
                            } else {
                                // Each read of binding is checked on its own. Any null throws the
                                // uninitialized-property exception naming binding before any
                                // request is built.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

}
