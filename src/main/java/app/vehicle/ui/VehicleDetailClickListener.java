/*
 * Click handler for the vehicle detail screen, where mode chooses between going back and saving.
 * Saving reads the form from the activity's binding and checks owner name, model, vin and engine
 * number in that order. The first failing check shows a toast and stops, so nothing is sent. When
 * all checks pass, activity.usage picks between adding a new vehicle and updating
 * activity.vehicle, and each case sends its request through the vehicle API with its own callback.
 */
package app.vehicle.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivia.client.vehicle.Vehicle;
import com.cyrivia.client.vehicle.VehicleDetailActivity;

import toast.ToastUtils;
import mivara.CoroutineUtilsKt;
import app.network.ApiManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import text.StringUtils;

public final class VehicleDetailClickListener implements View.OnClickListener {

    // 0 goes back, any other mode validates the form and saves the vehicle
    public final int mode;
    public final VehicleDetailActivity activity;

    public VehicleDetailClickListener(VehicleDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            default: {
                String ownerName = ((EditText) activity.binding.ownerNameInput).getEditableText().toString();
                if (StringUtils.isBlank(ownerName)) {
                    ToastUtils.show(activity, "\u8f66\u4e3b\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                } else if (activity.modelId == 0L) {
                    ToastUtils.show(activity, "\u8bf7\u9009\u62e9\u8f66\u8f86\u578b\u53f7");
                } else {
                    // Each field is read only after the checks before it have passed, so a blank
                    // owner name stops the click before vin is read.
                    String vin = ((EditText) activity.binding.vinInput).getEditableText().toString();
                    if (StringUtils.isBlank(vin)) {
                        ToastUtils.show(activity, "\u8f66\u8f86\u8bc6\u522b\u4ee3\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    } else {
                        String engineNumber = ((EditText) activity.binding.engineNumberInput).getEditableText().toString();
                        if (StringUtils.isBlank(engineNumber)) {
                            ToastUtils.show(activity, "\u53d1\u52a8\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                        } else {
                            // The plate number is never checked and may be sent empty.
                            String plateNumber = ((EditText) activity.binding.plateNumberInput).getEditableText().toString();
                            // The selected state of the default text view becomes the flag sent
                            // with the request: 1 when selected, 0 otherwise.
                            int isDefault = ((TextView) activity.binding.defaultText).isSelected() ? 1 : 0;
                            // usage 1 updates the shown vehicle, usage 2 adds a new one
                            int usage = activity.usage;
                            // Any usage other than 1 or 2 throws, and only after the form has
                            // passed every check.
                            if (usage != 1) {
                                if (usage != 2) {
                                    throw new IllegalArgumentException("unknown usage: " + activity.usage);
                                }
                                // The request runs on the IO scheduler, its result arrives on the
                                // main thread, and bindToLifecycle ties the subscription to the
                                // activity's lifetime.
                                CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getVehicleApi()
                                        .addCar(ownerName, activity.modelId, plateNumber, engineNumber, vin,
                                                activity.categoryId, isDefault)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()), activity)
                                        .subscribe(new VehicleDetailSaveCallback(activity));
                            } else {
                                // The update path reads the id from activity.vehicle, so that
                                // field must be set whenever usage is 1. Its result goes to
                                // VehicleDetailCallback rather than the save callback used when
                                // adding.
                                VehicleApi api = ApiManager.INSTANCE.getVehicleApi();
                                Vehicle vehicle = activity.vehicle;
                                CoroutineUtilsKt.bindToLifecycle(api
                                        .updateCar(vehicle.getId(), ownerName, activity.modelId, plateNumber, engineNumber,
                                                vin, activity.categoryId, isDefault)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()), activity)
                                        .subscribe(new VehicleDetailCallback(activity));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
