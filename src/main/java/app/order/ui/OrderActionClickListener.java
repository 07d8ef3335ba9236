/*
 * Carries out the per-order actions in the my-orders list: kind chooses the action, and the held
 * order supplies its ids. Cancel and confirm-receipt requests go through the shared order API on
 * an IO thread and deliver on the main thread. They are tied to the activity's lifecycle and pass
 * their results to callback objects. Paying requires the signed-in profile to have a payment
 * password, otherwise the user is sent to set one. The remaining kinds either reload the
 * transaction or start another screen with an order value as an extra.
 */
package app.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.AccountProfile;
import com.cyrivia.client.order.DownLoadElectronicInvoiceActivity;
import com.cyrivia.client.order.MyOrderActivity;
import com.cyrivia.client.order.OrderAppraiseActivity;
import com.cyrivia.client.order.orderApi.IOrder;
import com.cyrivia.client.order.orderApi.OrderApiHelper;
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity;

import kotlin.jvm.internal.Intrinsics;
import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.payment.PaymentDialog;
import io.reactivex.rxjava3.schedulers.Schedulers;
import toast.ToastUtils;

public final class OrderActionClickListener implements View.OnClickListener {
    // Selects the order action: cancel, pay, load, confirm receipt, load, invoice, appraise.
    public final int kind;
    public final MyOrderActivity activity;
    public final IOrder order;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    MyOrderActivity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    String transId = order.getTrans_id();
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    OrderApiHelper orderApiHelper = OrderApiHelper.INSTANCE;
                    Intrinsics.checkNotNullParameter(transId, "transId");
                    // subscribeOn puts the cancel request on the IO scheduler and observeOn brings
                    // its result back to the main thread, so CancelOrderCallback runs there.
                    // bindToLifecycle ties the subscription to the activity.
                    CoroutineUtilsKt.bindToLifecycle(OrderApiHelper.orderApi.cancelOrder(transId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
                            .subscribe(new CancelOrderCallback(activity));
                    return;
                }
            case 1:
                {
                    MyOrderActivity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    AccountManager accountManager = AccountManager.INSTANCE;
                    // The profile is read from AccountManager's static field. A missing profile is
                    // treated as an impossible state and throws IllegalStateException before any
                    // dialog opens.
                    AccountProfile profile = AccountManager.profile;
                    if (profile == null) {
                        throw new IllegalStateException("This shouldn't happen");
                    }
                    // Without a payment password, no dialog appears: a toast is shown and the
                    // payment password settings screen is started instead.
                    if (profile.isSetWithdrawPwd()) {
                        String transId = order.getTrans_id();
                        int totalPrice = order.getTotal_price();
                        int initialPage = MyOrderActivity.INITIAL_PAGE;
                        // The dialog is built with the order total, and its listener is assigned
                        // before show. PaymentSelectListener therefore receives the same
                        // transaction id and total the dialog was opened for.
                        PaymentDialog paymentDialog = new PaymentDialog(activity, totalPrice);
                        paymentDialog.listener = new PaymentSelectListener(activity, transId, totalPrice, paymentDialog);
                        paymentDialog.show();
                    } else {
                        ToastUtils.show(activity, "请先设置支付密码");
                        activity.startActivity(new Intent(activity, SettingPaymentCodeActivity.class));
                    }
                    return;
                }
            case 2:
                {
                    MyOrderActivity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    // loadTransaction is a static helper that takes the activity and the
                    // transaction id; kind 4 below makes the identical call.
                    MyOrderActivity.loadTransaction(activity, order.getTrans_id());
                    return;
                }
            case 3:
                {
                    MyOrderActivity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    String transId = order.getTrans_id();
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    OrderApiHelper orderApiHelper = OrderApiHelper.INSTANCE;
                    Intrinsics.checkNotNullParameter(transId, "transId");
                    // Confirming receipt calls the signIn endpoint with the transaction id.
                    // RefreshOrderObserver then receives the result on the main thread.
                    CoroutineUtilsKt.bindToLifecycle(OrderApiHelper.orderApi.signIn(transId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
                            .subscribe(new RefreshOrderObserver(activity));
                    return;
                }
            case 4:
                {
                    MyOrderActivity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    MyOrderActivity.loadTransaction(activity, order.getTrans_id());
                    return;
                }
            case 5:
                {
                    Activity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    Intent intent = new Intent(activity, DownLoadElectronicInvoiceActivity.class);
                    // The invoice screen receives the order's getId value under the key transId.
                    intent.putExtra("transId", order.getId());
                    activity.startActivity(intent);
                    return;
                }
            default:
                {
                    Activity activity = this.activity;
                    IOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$model");
                    Intent intent = new Intent(activity, OrderAppraiseActivity.class);
                    // The whole order is put as an extra, so the IOrder type must be Parcelable or
                    // Serializable for a putExtra overload to accept it.
                    intent.putExtra("order", order);
                    activity.startActivity(intent);
                    return;
                }
        }
    }

    public OrderActionClickListener(MyOrderActivity activity, IOrder order, int kind) {
        this.kind = kind;
        // Every kind falls into the single default branch, so all kinds store both references in
        // the same way.
        switch (kind) {
            default:
                this.activity = activity;
                this.order = order;
                return;
        }
    }
}
