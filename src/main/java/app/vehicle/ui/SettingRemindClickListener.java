/*
 * Handles the back and save clicks of the remind settings screen. Saving reads the days field and
 * checks its range. It then updates the existing remind if the activity holds one, or adds a new
 * remind for the car if not. Hour and minutes come from activity.hour and activity.mins, which
 * SettingRemindPicker writes, and both requests report to SettingRemindSaveCallback on the main
 * thread.
 */
package app.vehicle.ui;

import android.view.View;

import com.cyrivia.client.vehicle.CarRemind;
import com.cyrivia.client.vehicle.SettingRemindActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.network.ApiManager;
import io.reactivex.rxjava3.schedulers.Schedulers;
import text.StringUtils;
import toast.ToastUtils;

public final class SettingRemindClickListener implements View.OnClickListener {
    // 0: navigate back, any other value: save the remind
    public final int kind;
    public final SettingRemindActivity activity;

    public SettingRemindClickListener(SettingRemindActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.onBackPressed();
                return;
            default: {
                CarRemind carRemind = activity.carRemind;
                if (carRemind != null) {
                    String input = activity.mBinding.daysInput.getText().toString();
                    // A blank field keeps the current activity.days instead of failing, so the
                    // range check below still runs on that earlier value.
                    if (!StringUtils.isBlank(input)) {
                        try {
                            activity.days = Integer.parseInt(input);
                        } catch (NumberFormatException e) {
                            ToastUtils.show(activity, "\u4fdd\u517b\u5929\u6570\u53d6\u503c\u8303\u56f41\u5230365");
                            return;
                        }
                    }
                    int days = activity.days;
                    // The range is 1 to 365 inclusive and is checked after parsing. So "0", "-5"
                    // or "400" are stored in activity.days but still rejected: the message is
                    // shown and nothing is sent.
                    if (!(1 <= days && days <= 365)) {
                        ToastUtils.show(activity, "\u4fdd\u517b\u5929\u6570\u53d6\u503c\u8303\u56f41\u5230365");
                    } else {
                        // The cancel argument is fixed at 0, so saving an existing remind here
                        // also sends it as not cancelled, whatever its state was before.
                        ApiManager.INSTANCE.getVehicleApi().saveCarRemind(activity.remindId, activity.carId, activity.days, activity.hour, activity.mins, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingRemindSaveCallback(activity));
                    }
                } else {
                    String input = activity.mBinding.daysInput.getText().toString();
                    if (!StringUtils.isBlank(input)) {
                        try {
                            activity.days = Integer.parseInt(input);
                        } catch (NumberFormatException e) {
                            ToastUtils.show(activity, "\u4fdd\u517b\u5929\u6570\u53d6\u503c\u8303\u56f41\u5230365");
                            return;
                        }
                    }
                    int days = activity.days;
                    if (!(1 <= days && days <= 365)) {
                        ToastUtils.show(activity, "\u4fdd\u517b\u5929\u6570\u53d6\u503c\u8303\u56f41\u5230365");
                    } else {
                        // A new remind has no id yet, so only the car, days, hour and minutes are
                        // sent.
                        ApiManager.INSTANCE.getVehicleApi().addCarRemind(activity.carId, activity.days, activity.hour, activity.mins).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingRemindSaveCallback(activity));
                    }
                }
                return;
            }
        }
    }
}
