/*
 * One click listener type serves four actions of the buy-it-now confirm screen, with actionType
 * picking which screen to open through the given result launcher. 0 opens the installation shop
 * picker with a bare intent, 1 and 2 both open vehicle management with extra.key.type 3, and any
 * other value opens address management with extra.key.type 2. Whatever the chosen screen returns
 * goes to the callback the launcher was registered with.
 */
package app.order.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.client.address.AddressManagementActivity;
import com.cyrivia.client.cart.InstallationShopActivity;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

public final class BuyItNowActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0, 1 and 2 all fall to the address branch.
     */
    public final int actionType;

    /**
     * Launched with a null options argument; each branch builds its own Intent on the activity
     * context.
     */
    public final ActivityResultLauncher launcher;

    /**
     * Serves as the Intent's context, so the started screens are opened from this activity.
     */
    public final BuyItNowOrderConfirmActivity activity;

    public BuyItNowActionClickListener(
            ActivityResultLauncher registerRepairShopName,
            BuyItNowOrderConfirmActivity buyItNowOrderConfirmActivity,
            int i
    ) {
        this.actionType = i;
        this.launcher = registerRepairShopName;
        this.activity = buyItNowOrderConfirmActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0 -> {
                ActivityResultLauncher registerRepairShopName = launcher;
                BuyItNowOrderConfirmActivity this$0 = activity;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                // Throws if the launcher or activity is null, before anything is launched.
                Intrinsics.checkNotNullParameter(registerRepairShopName, "$registerRepairShopName");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                registerRepairShopName.launch(new Intent(this$0, InstallationShopActivity.class), null);
            }
            case 1 -> {
                ActivityResultLauncher registerAddCar = launcher;
                BuyItNowOrderConfirmActivity this$0 = activity;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(registerAddCar, "$registerAddCar");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, VehicleManagementActivity.class);
                // Type 3 is sent to the vehicle screen; branch 2 sends the same value.
                intent.putExtra("extra.key.type", 3);
                registerAddCar.launch(intent, null);
            }
            case 2 -> {
                ActivityResultLauncher registerCarInfo = launcher;
                BuyItNowOrderConfirmActivity this$0 = activity;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(registerCarInfo, "$registerCarInfo");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, VehicleManagementActivity.class);
                intent.putExtra("extra.key.type", 3);
                registerCarInfo.launch(intent, null);
            }
            default -> {
                ActivityResultLauncher registerLogisticsPerson = launcher;
                BuyItNowOrderConfirmActivity this$0 = activity;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(registerLogisticsPerson, "$registerLogisticsPerson");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, AddressManagementActivity.class);
                // Type 2 is sent here, unlike the vehicle branches.
                intent.putExtra("extra.key.type", 2);
                registerLogisticsPerson.launch(intent, null);
            }
        }
    }
}
