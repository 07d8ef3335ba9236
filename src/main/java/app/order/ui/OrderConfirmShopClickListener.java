/*
 * Serves the two shop taps of the regular order confirm screen, choosing by kind between opening
 * the shop's web page and starting route navigation. Shop data is read from the held pre-order at
 * tap time.
 */
package app.order.ui;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyrivia.client.coupon.NPreOrder;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.web.WebActivity;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.RouteNavigator;

public final class OrderConfirmShopClickListener implements View.OnClickListener {
    // 0 opens the shop page, otherwise starts route navigation to the shop.
    public final int kind;
    public final OrderConfirmActivity activity;
    public final NPreOrder order;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Activity activity = this.activity;
                    NPreOrder order = this.order;
                    // Both checks throw if the listener was built with a null activity or order,
                    // so the failure appears only when the view is tapped.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$it");
                    // A null result from getData, getShopInfo or getShopUrl throws
                    // NullPointerException before WebActivity's intent is created.
                    activity.startActivity(WebActivity.createIntent(activity, order.getData().getShopInfo().getShopUrl()));
                    return;
                }
            default:
                {
                    OrderConfirmActivity activity = this.activity;
                    NPreOrder order = this.order;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(order, "$it");
                    // The destination point is built with latitude first, then longitude, and is
                    // passed together with the shop name.
                    RouteNavigator.navigateRoute(activity, order.getData().getShopInfo().getName(),
                            new LatLng(order.getData().getShopInfo().getLatitude(),
                            order.getData().getShopInfo().getLongitude()));
                    return;
                }
        }
    }

    public OrderConfirmShopClickListener(OrderConfirmActivity activity, NPreOrder order, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.order = order;
    }
}
