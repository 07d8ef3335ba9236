/*
 * Handles touches on the mask layer shown while a cart item's action container is open. Every
 * touch hides the mask first. A touch inside the item's action area is then left unconsumed so the
 * action buttons below can take it, while a touch anywhere else also hides the action container
 * and is consumed.
 */
package app.cart;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.CartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionMaskTouchListener implements View.OnTouchListener {
    public final CartItemView cartItemView;
    public final CartActivity.ShopViewHolder holder;

    public ActionMaskTouchListener(CartActivity.ShopViewHolder shopViewHolder, CartItemView cartItemView) {
        this.holder = shopViewHolder;
        this.cartItemView = cartItemView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CartActivity.ShopViewHolder shopViewHolder = this.holder;
        CartItemView cartItemView2 = this.cartItemView;
        Intrinsics.checkNotNullParameter(shopViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(cartItemView2, "$cartItemView");
        View view2 = shopViewHolder.itemView;
        // itemView is tested for null, but the check on the next line throws if the mask view is
        // not found, so the holder must already be bound to a row.
        View findViewById = view2 == null ? null : view2.findViewById(R.id.mask_layer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mask_layer");
        findViewById.setVisibility(8);
        // getRawX and getRawY are screen coordinates, so getActionLocation is compared in screen
        // space; returning false lets the event reach the views underneath.
        if (cartItemView2.getActionLocation().contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
            return false;
        }
        FrameLayout frameLayout = (FrameLayout) cartItemView2.findViewById(R.id.cart_action_container);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "cart_action_container");
        frameLayout.setVisibility(8);
        return true;
    }
}
