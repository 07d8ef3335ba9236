/*
 * Handles a click by dismissing the dialog and then asking the vehicle API to delete the vehicle
 * by its id. The request is subscribed on the IO scheduler, observed on the main thread and tied
 * to the activity's lifecycle through bindToLifecycle. VehicleDeleteCallback receives the result
 * together with the activity and the list position captured at construction.
 */
package app.vehicle.ui;

import android.view.View;

import com.cyrivia.client.vehicle.Vehicle;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

import mivara.CoroutineUtilsKt;
import app.network.ApiManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.widget.ConfirmDialog;

public final class DeleteVehicleListener implements View.OnClickListener {

    public final ConfirmDialog dialog;
    public final VehicleManagementActivity activity;
    public final Vehicle vehicle;
    public final int position;

    public DeleteVehicleListener(ConfirmDialog dialog, VehicleManagementActivity activity, Vehicle vehicle, int position) {
        this.dialog = dialog;
        this.activity = activity;
        this.vehicle = vehicle;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getVehicleApi()
                .deleteCar(vehicle.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), activity)
                .subscribe(new VehicleDeleteCallback(activity, position));
    }
}
