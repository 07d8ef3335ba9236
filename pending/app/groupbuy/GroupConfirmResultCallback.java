/*
 * Handles results returned to the group-buy confirmation screen and writes the chosen values back
 * into that activity's fields and views. The kind given at construction picks one of four
 * branches: a shop with installation info, a newly added car, a changed car, or a delivery
 * address. Each branch acts only when the result code is -1, which is Activity.RESULT_OK. Any
 * other code, such as a cancelled picker, leaves the screen unchanged.
 */
package app.groupbuy;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyrivia.base.widget.RoundedLinearLayout;
import com.cyrivia.base.widget.RoundedRelativeLayout;
import com.cyrivia.client.R;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.cart.InstallationInfo;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.shop.model.Shop;
import com.cyrivia.client.vehicle.Vehicle;

import java.util.Objects;

public final class GroupConfirmResultCallback implements ActivityResultCallback {

	/**
	 * Branch selector for onActivityResult: 0 is shop, 1 is add car and 2 is change car; every
	 * other value takes the address branch.
	 */
	public final int kind;

	public final GroupConfirmActivity activity;

	@Override
	public final void onActivityResult(Object obj) {
		int kind = this.kind;
		
		switch (kind) {
			case 0:
				GroupConfirmActivity activity = this.activity;
				
				ActivityResult result = (ActivityResult) obj;
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					// If the data Intent or either extra is missing, requireNonNull throws
					// NullPointerException before anything is assigned to the activity.
					Objects.requireNonNull(data);
					Parcelable shop1 =
							data.getParcelableExtra("selectedShop");
					Objects.requireNonNull(shop1);
					// The shop and installation info are stored on the activity first, and the
					// text below reads them back from those fields.
					activity.selectedShop = (Shop) shop1;
					Intent data1 = result.getData();
					Objects.requireNonNull(data1);
					Parcelable installInfo =
							data1.getParcelableExtra("installationInfo");
					Objects.requireNonNull(installInfo);
					activity.installationInfo = (InstallationInfo) installInfo;
					TextView userNameView =
							(TextView) activity.findViewById(R.id.tv_user_name);
					StringBuilder userLine = new StringBuilder();
					InstallationInfo installInfoO = activity.installationInfo;
					Objects.requireNonNull(installInfoO);
					// Five spaces separate the name from the mobile, so the name "Name" and the
					// mobile "123" show as "Name     123".
					userLine = userLine.append(installInfoO.getName()).append("     ");
					InstallationInfo installationInfol =
							activity.installationInfo;
					Objects.requireNonNull(installationInfol);
					String userText =
							userLine.append(installationInfol.getMobile()).toString();
					userNameView.setText(userText);
					TextView nameView =
							(TextView) activity.findViewById(R.id.tv_repair_shop_name);
					Shop shopA = activity.selectedShop;
					Objects.requireNonNull(shopA);
					nameView.setText(shopA.getName());
				}
				return;
			case 1:
				GroupConfirmActivity activity0 = this.activity;

				ActivityResult result0 = (ActivityResult) obj;
				if (result0.getResultCode() == -1) {
					RoundedRelativeLayout car_info_layout =
							(RoundedRelativeLayout) activity0.findViewById(R.id.rl_car_info);
					// 0 is View.VISIBLE and 8 is View.GONE. The car card replaces the add-car
					// prompt on any OK result, even one that carries no vehicle extra.
					car_info_layout.setVisibility(0);
					RoundedLinearLayout add_car_layout =
							(RoundedLinearLayout) activity0.findViewById(R.id.ll_add_car);
					add_car_layout.setVisibility(8);
					Intent intent = result0.getData();
					Vehicle vehicle =
							intent != null ? (Vehicle) intent.getParcelableExtra(
									"vehicle") : null;
					// A missing vehicle extra is ignored without error, unlike the required extras
					// in the shop branch.
					if (vehicle != null) {
						activity0.updateVehicleView(vehicle);
					}
				}
				return;
			// Same as the add-car branch, except that the layouts are not toggled and only the
			// vehicle view is refreshed.
			case 2:
				GroupConfirmActivity activity1 = this.activity;

				ActivityResult result1 = (ActivityResult) obj;
				if (result1.getResultCode() == -1) {
					Intent intent2 = result1.getData();
					Vehicle vehicle1 =
							intent2 != null ? (Vehicle) intent2.getParcelableExtra(
									"vehicle") : null;
					if (vehicle1 != null) {
						activity1.updateVehicleView(vehicle1);
					}
				}
				return;
			default:
				GroupConfirmActivity activity2 = this.activity;

				ActivityResult result2 = (ActivityResult) obj;
				if (result2.getResultCode() == -1) {
					RelativeLayout address_layout =
							(RelativeLayout) activity2.findViewById(R.id.rl_add_address);
					// The add-address prompt is hidden before the address extra is checked.
					address_layout.setVisibility(8);
					Intent intent1 = result2.getData();
					Parcelable address =
							intent1 != null ? intent1.getParcelableExtra("address") : null;
					// Throws NullPointerException when the data Intent or its address extra is
					// absent.
					Objects.requireNonNull(address);
					Address addressA = (Address) address;
					// The chosen address id is kept on the activity as selectedIndex.
					activity2.selectedIndex = addressA.getId();
					TextView userNameView1 =
							(TextView) activity2.findViewById(R.id.tv_person_user_name);
					String name =
							addressA.getUsername() + "     " + addressA.getMobile();
					userNameView1.setText(name);
					TextView addressView =
							(TextView) activity2.findViewById(R.id.tv_person_address);
					StringBuilder addressText = new StringBuilder();
					// Province, city, area, snippet, title and detail are joined with single
					// spaces. StringBuilder appends a null part as the text "null".
					addressView.setText(
							addressText.append(addressA.getProvince())
									.append(" ")
									.append(addressA.getCity())
									.append(" ")
									.append(addressA.getArea())
									.append(" ")
									.append(addressA.getSnippet())
									.append(" ")
									.append(addressA.getTitle())
									.append(" ")
									.append(addressA.getDetail())
									.toString());
				}
		}
	}

	public GroupConfirmResultCallback(GroupConfirmActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
