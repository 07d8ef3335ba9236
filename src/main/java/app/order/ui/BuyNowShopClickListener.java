/*
 * Handles the two shop taps on the buy-it-now confirm screen, with kind choosing the action. Shop
 * details are read from the held pre-order on each tap rather than when the listener is built, so
 * a tap sees whatever the order holds at that moment.
 */
package app.order.ui;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyrivia.client.coupon.NPreOrder;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.web.WebActivity;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.RouteNavigator;

public final class BuyNowShopClickListener implements View.OnClickListener {
    // 0 opens the shop page, otherwise starts route navigation to the shop.
    public final int kind;
    public final BuyItNowOrderConfirmActivity activity;
    public final NPreOrder order;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Activity activity = this.activity;
                    NPreOrder order = this.order;
                    // Kotlin's checkNotNullParameter throws if either held reference is null, so a
                    // listener built with a null activity or order fails when tapped, not when
                    // created.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$it");
                    // The getData, getShopInfo, getShopUrl chain is walked on every tap; if any
                    // step returns null, a NullPointerException is thrown before any screen
                    // starts.
                    activity.startActivity(WebActivity.createIntent(activity, order.getData().getShopInfo().getShopUrl()));
                    return;
                }
            default:
                {
                    BuyItNowOrderConfirmActivity activity = this.activity;
                    NPreOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$it");
                    // The navigator receives the shop name together with a LatLng that takes
                    // latitude first and longitude second.
                    RouteNavigator.navigateRoute(activity, order.getData().getShopInfo().getName(),
                            new LatLng(order.getData().getShopInfo().getLatitude(),
                            order.getData().getShopInfo().getLongitude()));
                    return;
                }
        }
    }

    public BuyNowShopClickListener(BuyItNowOrderConfirmActivity activity, NPreOrder order, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.order = order;
    }
}
