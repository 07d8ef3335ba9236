/*
 * Applies results returning to the order confirm screen, choosing the handling by resultType and
 * ignoring anything but RESULT_OK. 0 shows the car info row, hides the add-car row and refreshes
 * the vehicle view; 1 only refreshes the vehicle view; any other value hides the add-address row,
 * stores the address id on the activity and fills the person name, mobile and address text. Views
 * are looked up by id on the activity when the result arrives, not through a binding.
 */
package app.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.base.widget.RoundedLinearLayout;
import com.cyrivia.base.widget.RoundedRelativeLayout;
import com.cyrivia.client.R;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.vehicle.Vehicle;

public final class OrderConfirmActivityResultCallback implements ActivityResultCallback<ActivityResult> {

    /**
     * 0 and 1 are vehicle results; everything else is treated as an address result.
     */
    public final int resultType;

    public final OrderConfirmActivity activity;

    public OrderConfirmActivityResultCallback(OrderConfirmActivity orderConfirmActivity, int i) {
        this.resultType = i;
        this.activity = orderConfirmActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult o) {
        switch (resultType) {
            case 0 -> {
                OrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // -1 equals Activity.RESULT_OK; other codes leave the screen as it was.
                if (activityResult.getResultCode() == -1) {
                    View rlCarInfo = (RoundedRelativeLayout) this$0.findViewById(R.id.rl_car_info);
                    // Throws if the activity's layout has no rl_car_info view.
                    Intrinsics.checkNotNullExpressionValue(rlCarInfo, "rl_car_info");
                    rlCarInfo.setVisibility(View.VISIBLE);

                    View llAddCar = (RoundedLinearLayout) this$0.findViewById(R.id.ll_add_car);
                    Intrinsics.checkNotNullExpressionValue(llAddCar, "ll_add_car");
                    // The car details row replaces the add-car prompt even when no vehicle extra
                    // is returned.
                    llAddCar.setVisibility(View.GONE);

                    Intent intent = activityResult.getData();
                    // Null data or a missing vehicle extra only skips updateVehicleView.
                    Vehicle vehicle = intent != null ? (Vehicle) intent.getParcelableExtra("vehicle") : null;
                    if (vehicle != null) {
                        this$0.updateVehicleView(vehicle);
                    }
                }
            }
            case 1 -> {
                OrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    Vehicle vehicle = intent != null ? (Vehicle) intent.getParcelableExtra("vehicle") : null;
                    if (vehicle != null) {
                        this$0.updateVehicleView(vehicle);
                    }
                }
            }
            default -> {
                OrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = OrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (activityResult.getResultCode() == -1) {
                    View rlAddAddress = (RelativeLayout) this$0.findViewById(R.id.rl_add_address);
                    Intrinsics.checkNotNullExpressionValue(rlAddAddress, "rl_add_address");
                    // Hidden before the address is read, so it stays hidden even if checkNotNull
                    // below throws.
                    rlAddAddress.setVisibility(View.GONE);

                    Intent intent = activityResult.getData();
                    Address address = intent != null ? (Address) intent.getParcelableExtra("address") : null;

                    // A missing data intent or address extra throws NullPointerException here,
                    // before any text is set.
                    Intrinsics.checkNotNull(address);
                    // The address id is stored in addressId, as in the buy-it-now flow.
                    this$0.setAddressId(address.getId());

                    TextView textView = (TextView) this$0.findViewById(R.id.tv_person_user_name);
                    // Name and mobile are separated by five spaces.
                    textView.setText(address.getUsername() + "     " + address.getMobile());

                    TextView textView2 = (TextView) this$0.findViewById(R.id.tv_person_address);
                    // Concatenating the char ' ' gives one space between province, city, area,
                    // snippet and detail.
                    textView2.setText(
                            address.getProvince() + ' ' + address.getCity() + ' ' + address.getArea() + ' ' +
                                    address.getSnippet() + ' ' + address.getDetail()
                    );
                }
            }
        }
    }
}
