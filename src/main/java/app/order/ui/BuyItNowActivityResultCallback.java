/*
 * Handles results returning to the buy-it-now confirm screen; resultType tells which result it is,
 * and every branch acts only on RESULT_OK (-1), doing nothing otherwise. 0 stores the chosen shop
 * and installation info on the activity and shows the installer's name, mobile and shop name; 1
 * reveals the car info row, hides the add-car row and refreshes the vehicle view; 2 only refreshes
 * the vehicle view; other values hide the add-address row, store the address id and fill the
 * person and address text. Branches read and write the activity's binding, selectedShop,
 * installationInfo and addressId fields, so the binding must be set before a result arrives.
 */
package app.order.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.cyrivia.client.address.Address;
import com.cyrivia.client.cart.InstallationInfo;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.shop.model.Shop;
import com.cyrivia.client.vehicle.Vehicle;

import viewbinding.BuyItNowConfirmBinding;

public final class BuyItNowActivityResultCallback implements ActivityResultCallback {

    /**
     * Matched in onActivityResult; every value other than 0, 1 and 2 is handled as an address
     * result.
     */
    public final int resultType;

    public final BuyItNowOrderConfirmActivity activity;

    public BuyItNowActivityResultCallback(BuyItNowOrderConfirmActivity buyItNowOrderConfirmActivity, int i) {
        this.resultType = i;
        this.activity = buyItNowOrderConfirmActivity;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (resultType) {
            case 0 -> {
                BuyItNowOrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // -1 is Activity.RESULT_OK; cancelled or other codes leave the screen untouched.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    // A missing data intent or selectedShop extra throws NullPointerException
                    // before anything is stored; a missing installationInfo extra throws after
                    // selectedShop is already set.
                    Intrinsics.checkNotNull(intent);
                    Parcelable parcelableExtra = intent.getParcelableExtra("selectedShop");
                    Intrinsics.checkNotNull(parcelableExtra);

                    this$0.selectedShop = (Shop) parcelableExtra;

                    Intent intent2 = activityResult.getData();
                    Intrinsics.checkNotNull(intent2);
                    Parcelable parcelableExtra2 = intent2.getParcelableExtra("installationInfo");
                    Intrinsics.checkNotNull(parcelableExtra2);

                    this$0.installationInfo = (InstallationInfo) parcelableExtra2;

                    BuyItNowConfirmBinding binding = this$0.binding;
                    // Throws UninitializedPropertyAccessException if the activity has not set its
                    // binding yet.
                    if (binding == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding = binding;
                    TextView textView = checkedBinding.tvInstallerContact;
                    InstallationInfo installationInfo = this$0.installationInfo;
                    Intrinsics.checkNotNull(installationInfo);
                    String name = installationInfo.getName();
                    InstallationInfo installationInfo2 = this$0.installationInfo;
                    Intrinsics.checkNotNull(installationInfo2);
                    // Name and mobile are joined by five spaces, so name N and mobile M show as "N
                    // M".
                    textView.setText(name + "     " + installationInfo2.getMobile());

                    BuyItNowConfirmBinding binding2 = this$0.binding;
                    if (binding2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding2 = binding2;
                    TextView textView2 = checkedBinding2.tvShopName;
                    Shop shop = this$0.selectedShop;
                    Intrinsics.checkNotNull(shop);
                    textView2.setText(shop.getName());
                }
            }
            case 1 -> {
                BuyItNowOrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (activityResult.getResultCode() == -1) {
                    BuyItNowConfirmBinding binding = this$0.binding;
                    if (binding == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding = binding;
                    // 0 is View.VISIBLE and the 8 below is View.GONE: the car row replaces the
                    // add-car prompt even if no vehicle extra came back.
                    checkedBinding.rlCarInfo.setVisibility(0);

                    BuyItNowConfirmBinding binding2 = this$0.binding;
                    if (binding2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding2 = binding2;
                    checkedBinding2.llAddCar.setVisibility(8);

                    Intent intent = activityResult.getData();
                    // A missing intent or vehicle extra is tolerated; the rows are still switched
                    // but updateVehicleView is skipped.
                    Vehicle vehicle = intent != null ? (Vehicle) intent.getParcelableExtra("vehicle") : null;
                    if (vehicle != null) {
                        this$0.updateVehicleView(vehicle);
                    }
                }
            }
            case 2 -> {
                BuyItNowOrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    // Same vehicle handling as branch 1, without changing row visibility.
                    Vehicle vehicle = intent != null ? (Vehicle) intent.getParcelableExtra("vehicle") : null;
                    if (vehicle != null) {
                        this$0.updateVehicleView(vehicle);
                    }
                }
            }
            default -> {
                BuyItNowOrderConfirmActivity this$0 = activity;
                ActivityResult activityResult = (ActivityResult) o;
                int i = BuyItNowOrderConfirmActivity.defaultFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (activityResult.getResultCode() == -1) {
                    BuyItNowConfirmBinding binding = this$0.binding;
                    if (binding == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding = binding;
                    // Hidden before the address is checked, so the row stays hidden even when
                    // checkNotNull below throws on a missing address extra.
                    checkedBinding.rlAddAddress.setVisibility(8);
                    Intent intent = activityResult.getData();
                    Address address = null;
                    if (intent != null) {
                        address = (Address) intent.getParcelableExtra("address");
                    }

                    Intrinsics.checkNotNull(address);
                    // Stored on the activity before the text views are filled.
                    this$0.addressId = address.getId();

                    BuyItNowConfirmBinding binding2 = this$0.binding;
                    if (binding2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding2 = binding2;
                    checkedBinding2.tvPersonUserName.setText(address.getUsername() + "     " + address.getMobile());

                    BuyItNowConfirmBinding binding3 = this$0.binding;
                    if (binding3 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    BuyItNowConfirmBinding checkedBinding3 = binding3;
                    // Parts are joined with single spaces in the order province, city, area,
                    // snippet, detail; a null part shows as the text null through string
                    // concatenation.
                    checkedBinding3.tvPersonAddress.setText(address.getProvince() + " " + address.getCity() + " " + address.getArea() + " " + address.getSnippet() + " " + address.getDetail());
                }
            }
        }
    }
}
