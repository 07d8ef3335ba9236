/*
 * Opens a picker screen from the group-buy confirmation page through a launcher the caller
 * supplies, so the picked result goes to whatever callback that launcher was registered with. Kind
 * 0 opens the installation shop list, kinds 1 and 2 open vehicle management, and any other kind
 * opens address management. The listener holds no state beyond its three final fields.
 */
package app.groupbuy;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrivia.client.address.AddressManagementActivity;
import com.cyrivia.client.cart.InstallationShopActivity;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.vehicle.VehicleManagementActivity;

public final class GroupConfirmNavListener implements View.OnClickListener {

	public final int kind;

	public final ActivityResultLauncher registerLauncher;

	public final GroupConfirmActivity activity;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				ActivityResultLauncher repairShopLauncher = this.registerLauncher;
				
				GroupConfirmActivity host = this.activity;
				
				Intent intent = new Intent(host, InstallationShopActivity.class);
				// The null second argument means no launch options are passed.
				repairShopLauncher.launch(intent, null);
				return;
			case 1:
				ActivityResultLauncher addCarLauncher = this.registerLauncher;
				
				GroupConfirmActivity host1 = this.activity;
				
				Intent addCarIntent = new Intent(host1, VehicleManagementActivity.class);
				// Vehicle management gets type 3 for both adding and changing a car. The add and
				// change intents are identical, so only the launcher passed in, and its callback,
				// tells the two apart.
				addCarIntent.putExtra("extra.key.type", 3);
				addCarLauncher.launch(addCarIntent, null);
				return;
			case 2:
				ActivityResultLauncher changeCarLauncher = this.registerLauncher;
				
				GroupConfirmActivity host2 = this.activity;
				
				Intent changeCarIntent = new Intent(host2, VehicleManagementActivity.class);
				changeCarIntent.putExtra("extra.key.type", 3);
				changeCarLauncher.launch(changeCarIntent, null);
				return;
			default:
				ActivityResultLauncher logisticsPersonLauncher = this.registerLauncher;
				
				GroupConfirmActivity host3 = this.activity;
				
				Intent addressIntent = new Intent(host3, AddressManagementActivity.class);
				// Address management gets type 2 instead of the 3 sent to vehicle management.
				addressIntent.putExtra("extra.key.type", 2);
				logisticsPersonLauncher.launch(addressIntent, null);
		}
	}

	public GroupConfirmNavListener(ActivityResultLauncher registerLauncher, GroupConfirmActivity activity,
			int kind0) {
		this.kind = kind0;
		this.registerLauncher = registerLauncher;
		this.activity = activity;
	}
}
