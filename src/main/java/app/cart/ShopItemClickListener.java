/*
 * Handles clicks on a shop row of the installation shop screen. Kind 0 makes the row the single
 * selected row and records the shop as the activity's choice. Any other kind opens map navigation
 * to the shop, using its name and coordinates.
 */
package app.cart;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyrivia.client.cart.InstallationShopActivity;
import com.cyrivia.client.shop.model.Shop;

import app.navigation.MapNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class ShopItemClickListener implements View.OnClickListener {
    public final InstallationShopActivity activity;
    public final int kind;
    public final Shop shop;

    public ShopItemClickListener(InstallationShopActivity activity, Shop shop, int i) {
        this.kind = i;
        this.activity = activity;
        this.shop = shop;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            InstallationShopActivity activity2 = this.activity;
            Shop shop2 = this.shop;
            Intrinsics.checkNotNullParameter(activity2, "this$0");
            Intrinsics.checkNotNullParameter(shop2, "$shop");
            // Clicking the row that is already selected does nothing. Otherwise the previously
            // selected row, kept in rootView, is cleared first so that only one row stays
            // selected.
            if (!view.isSelected()) {
                View view2 = activity2.rootView;
                if (view2 != null) {
                    view2.setSelected(false);
                }
                view.setSelected(true);
                activity2.rootView = view;
                activity2.shop = shop2;
            }
        } else {
            InstallationShopActivity activity3 = this.activity;
            Shop shop3 = this.shop;
            Intrinsics.checkNotNullParameter(activity3, "this$0");
            Intrinsics.checkNotNullParameter(shop3, "$shop");
            MapNavigator.navigate(activity3, shop3.getName(), new LatLng(shop3.getLatitude(), shop3.getLongitude()));
        }
    }
}
