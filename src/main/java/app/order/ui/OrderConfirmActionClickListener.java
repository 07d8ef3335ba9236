/*
 * Routes button clicks on the order confirm screen to other screens through an
 * ActivityResultLauncher, with actionType choosing the target. 0 launches the installation shop
 * picker with a bare intent, 1 and 2 both launch vehicle management with extra.key.type 3, and
 * every other value launches address management with extra.key.type 2. The launcher passed in
 * delivers the chosen item back to the callback it was registered with.
 */
package app.order.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.client.address.AddressManagementActivity;
import com.cyrivia.client.cart.InstallationShopActivity;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

public final class OrderConfirmActionClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 have their own branches; all other values use the address branch.
     */
    public final int actionType;

    public final ActivityResultLauncher launcher;

    public final OrderConfirmActivity activity;

    /**
     * Parameters come in the order launcher, activity, type, unlike the field order.
     */
    public OrderConfirmActionClickListener(
            ActivityResultLauncher registerRepairShopName,
            OrderConfirmActivity orderConfirmActivity,
            int i
    ) {
        this.actionType = i;
        this.launcher = registerRepairShopName;
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0 -> {
                ActivityResultLauncher registerRepairShopName = launcher;
                OrderConfirmActivity this$0 = activity;
                int i = OrderConfirmActivity.defaultFlag;

                // Both captured references are checked on each click; a null one throws before any
                // launch.
                Intrinsics.checkNotNullParameter(registerRepairShopName, "$registerRepairShopName");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                registerRepairShopName.launch(new Intent(this$0, InstallationShopActivity.class), null);
            }
            case 1 -> {
                ActivityResultLauncher regisiterAddCar = launcher;
                OrderConfirmActivity this$0 = activity;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(regisiterAddCar, "$regisiterAddCar");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, VehicleManagementActivity.class);
                // The vehicle screen receives type 3 in both vehicle branches.
                intent.putExtra("extra.key.type", 3);
                regisiterAddCar.launch(intent, null);
            }
            case 2 -> {
                ActivityResultLauncher registerCarInfo = launcher;
                OrderConfirmActivity this$0 = activity;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(registerCarInfo, "$registerCarInfo");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, VehicleManagementActivity.class);
                intent.putExtra("extra.key.type", 3);
                registerCarInfo.launch(intent, null);
            }
            default -> {
                ActivityResultLauncher registerLogisticsPerson = launcher;
                OrderConfirmActivity this$0 = activity;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(registerLogisticsPerson, "$registerLogisticsPerson");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, AddressManagementActivity.class);
                // The address screen receives type 2.
                intent.putExtra("extra.key.type", 2);
                // No launch options are passed.
                registerLogisticsPerson.launch(intent, null);
            }
        }
    }
}
