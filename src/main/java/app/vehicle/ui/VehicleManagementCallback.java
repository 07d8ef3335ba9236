/*
 * RxJava Consumer for both outcomes of a request made from the vehicle management screen, with
 * mode choosing which outcome it handles.
 */
package app.vehicle.ui;

import com.cyrivia.client.order.OrderPayment;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

import toast.ToastUtils;

public final class VehicleManagementCallback implements io.reactivex.rxjava3.functions.Consumer<Object> {

    // 0 handles a successful response, any other mode handles an error
    public final int mode;
    public final VehicleManagementActivity activity;

    public VehicleManagementCallback(VehicleManagementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object t) {
        switch (mode) {
            case 0: {
                // The refresh event is sent before finish, while the activity is still running.
                OrderPayment.refreshEvent.onNext(Boolean.TRUE);
                activity.finish();
                return;
            }
            default: {
                // The cast means a mode other than 0 may only be used as an error consumer; the
                // error's message is shown as a toast and its stack trace printed.
                Throwable e = (Throwable) t;
                ToastUtils.show(activity, e.getMessage());
                e.printStackTrace();
                return;
            }
        }
    }
}
