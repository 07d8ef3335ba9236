/*
 * Handles clicks on one maintenance remind item. It either sends the remind back to the server
 * with its cancel flag flipped, or opens SettingRemindActivity with the remind so it can be
 * edited.
 */
package app.vehicle.ui;

import android.content.Intent;
import android.view.View;

import com.cyrivia.client.vehicle.CarRemind;
import com.cyrivia.client.vehicle.MaintenanceRemindActivity;
import com.cyrivia.client.vehicle.SettingRemindActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.network.ApiManager;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RemindItemClickListener implements View.OnClickListener {
    // 0: toggle the remind's cancel state, 1: edit the remind
    public final int kind;
    public final CarRemind carRemind;
    public final MaintenanceRemindActivity activity;

    /**
     * Argument order picks the kind: (carRemind, activity) builds a toggle listener, while the
     * constructor taking (activity, carRemind) builds an edit listener.
     */
    public RemindItemClickListener(CarRemind carRemind, MaintenanceRemindActivity activity) {
        this.kind = 0;
        this.carRemind = carRemind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // An isCancel() of 1 becomes 0 and any other value becomes 1. Id, car, days, hour
                // and minutes are sent unchanged, and the reply goes to
                // MaintenanceRemindMessageCallback on the main thread.
                int cancel = carRemind.isCancel() == 1 ? 0 : 1;
                long id = carRemind.getId();
                long carId = carRemind.getCarId();
                int days = carRemind.getDays();
                int hour = carRemind.getHour();
                int mins = carRemind.getMins();
                ApiManager.INSTANCE.getVehicleApi().saveCarRemind(id, carId, days, hour, mins, cancel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaintenanceRemindMessageCallback(activity));
                return;
            }
            default: {
                Intent intent = new Intent(activity, SettingRemindActivity.class);
                // Sent under the key carRemind; putExtra accepts it, so CarRemind is Serializable
                // or Parcelable.
                intent.putExtra("carRemind", carRemind);
                activity.startActivity(intent);
                return;
            }
        }
    }

    public RemindItemClickListener(MaintenanceRemindActivity activity, CarRemind carRemind) {
        this.kind = 1;
        this.activity = activity;
        this.carRemind = carRemind;
    }
}
