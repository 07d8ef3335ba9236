/*
 * Opens one shop's action on each click: a map route, the dialler or the shop's web page. Which
 * one runs depends on the int given to the constructor. All fields are final, so the choice and
 * the shop are fixed for the listener's lifetime.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.navigation.MapNavigator;

import com.amap.api.maps.model.LatLng;
import com.cyrivia.client.shop.NearbyShopActivity;
import com.cyrivia.client.shop.model.Shop;
import com.cyrivia.client.web.WebActivity;

/**
 * action selects the click behaviour: 0 navigates to the shop on the map, 1 opens the dialler, any
 * other value opens the shop page in a WebActivity.
 */
public final class ShopActionListener implements View.OnClickListener {
    public final int action;
    public final NearbyShopActivity activity;
    public final Shop shop;

    /**
     * The argument order (activity, shop, i) differs from the field order; i becomes action.
     */
    public ShopActionListener(NearbyShopActivity nearbyShopActivity, Shop shop, int i) {
        this.action = i;
        this.activity = nearbyShopActivity;
        this.shop = shop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // action is read on every click; e.g. a listener built with 2 takes the default branch and
        // opens getShopUrl.
        switch (this.action) {
            case 0:
                // LatLng takes latitude first and longitude second; swapping them would point the
                // route at another place.
                MapNavigator.navigate(this.activity, this.shop.getName(),
                        new LatLng(this.shop.getLatitude(), this.shop.getLongitude()));
                return;
            case 1: {
                String mobile = this.shop.getMobile();
                // DIAL only fills in the number in the dialler and places no call, so no call
                // permission is needed; a null mobile yields the text "tel:null".
                this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile)));
                return;
            }
            default:
                // The web page is the branch for every action other than 0 and 1, negative values
                // included.
                this.activity.startActivity(WebActivity.createIntent(this.activity, this.shop.getShopUrl()));
                return;
        }
    }
}
