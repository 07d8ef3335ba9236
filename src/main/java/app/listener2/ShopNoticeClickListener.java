/*
 * Serves two controls on a shop notice screen with one listener class: the action code fixed at
 * construction picks either route navigation to the shop's saved coordinates or the phone dialer
 * with the shop's number.
 */
package app.listener2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.navigation.RouteNavigator;

import com.amap.api.maps.model.LatLng;
import com.cyrivia.client.shop.ShopDetail;
import com.cyrivia.client.shop.ShopNoticeActivity;

public final class ShopNoticeClickListener implements View.OnClickListener {
    public final int action;
    public final ShopNoticeActivity activity;
    public final ShopDetail shopDetail;

    public ShopNoticeClickListener(ShopNoticeActivity shopNoticeActivity, ShopDetail shopDetail, int i) {
        this.action = i;
        this.activity = shopNoticeActivity;
        this.shopDetail = shopDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 navigates and any other code dials.
        switch (this.action) {
            case 0:
                RouteNavigator.navigateRoute(this.activity, this.shopDetail.getName(),
                        new LatLng(this.shopDetail.getLatitude(), this.shopDetail.getLongitude()));
                return;
            default: {
                String mobile = this.shopDetail.getMobile();
                // ACTION_DIAL only puts the number into the dialer, so no call permission is
                // needed and the user still places the call.
                this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile)));
                return;
            }
        }
    }
}
