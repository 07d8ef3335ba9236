/*
 * Handles taps on the shop section of the group-buy confirmation screen, using the business in the
 * given preview. Kind 0 opens the shop's URL in WebActivity. Any other kind starts route
 * navigation to the business by name and coordinates.
 */
package app.groupbuy;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.groupbuy.NGroupPreview;
import com.cyrivia.client.web.WebActivity;

import app.navigation.RouteNavigator;

public final class ShopClickListener implements View.OnClickListener {

	public final int kind;

	public final GroupConfirmActivity activity;

	public final NGroupPreview preview;

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0:
				Activity activity1 = this.activity;

				NGroupPreview preview0 = this.preview;

				// The chain getData().getBusiness() must be non-null, or a NullPointerException is
				// thrown before anything starts.
				activity1.startActivity(WebActivity.createIntent(activity1,
						preview0.getData().getBusiness().getShopUrl()));
				return;
			default:
				GroupConfirmActivity activity = this.activity;

				NGroupPreview it = this.preview;

				// LatLng takes latitude first and then longitude, which matches the order of the
				// two getters.
				RouteNavigator.navigateRoute(activity,
						it.getData().getBusiness().getName(),
						new LatLng(it.getData().getBusiness().getLatitude(),
								it.getData().getBusiness().getLongitude()));
		}
	}

	public ShopClickListener(GroupConfirmActivity activity, NGroupPreview preview, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.preview = preview;
	}
}
