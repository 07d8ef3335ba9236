/*
 * Handles clicks on the cart screen, with kind choosing the action. Kind 0 goes back. Kind 1
 * toggles the delete-all button and selects or deselects every shop. Any other value gathers the
 * ids of checked items across all shops and asks the activity to confirm deleting them. The last
 * two kinds share the shop and item view models held by the adapter.
 */
package app.cart;

import android.view.View;
import android.widget.ImageView;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.Cart;
import com.cyrivia.client.cart.CartActivity;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CartClickListener implements View.OnClickListener {
    public final CartActivity activity;
    public final int kind;

    public CartClickListener(CartActivity cartActivity, int i) {
        this.kind = i;
        this.activity = cartActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            CartActivity cartActivity = this.activity;
            int i2 = CartActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cartActivity, "this$0");
            cartActivity.onBackPressed();
        } else if (i != 1) {
            CartActivity cartActivity2 = this.activity;
            int i3 = CartActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cartActivity2, "this$0");
            ArrayList arrayList = new ArrayList();
            CartActivity.CartAdapter cartAdapter = cartActivity2.adapter;
            if (cartAdapter != null) {
                // Ids are gathered from every shop's item view models, in map iteration order.
                for (Map.Entry<Cart, CartViewModel> shopEntry : cartAdapter.shopViewModels.entrySet()) {
                    for (Map.Entry<Cart.Item, CartItemViewModel> entry : shopEntry.getValue().itemViewModels.entrySet()) {
                        // Only items whose checked value is exactly TRUE are collected; a null
                        // value counts as not checked.
                        if (Intrinsics.areEqual(entry.getValue().checked.getValue(), Boolean.TRUE)) {
                            arrayList.add(Long.valueOf(entry.getValue().cartItem.getId()));
                        }
                    }
                }
                // When nothing is checked the click does nothing, so no confirmation dialog opens
                // with an empty list.
                if (!arrayList.isEmpty()) {
                    cartActivity2.confirmDelete(arrayList);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            CartActivity cartActivity3 = this.activity;
            int i4 = CartActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cartActivity3, "this$0");
            // The button's selected flag is the toggle. An unselected button becomes selected and
            // selects all shops; a selected one becomes unselected and deselects them.
            if (!((ImageView) cartActivity3.findViewById(R.id.cart_delete_all_btn)).isSelected()) {
                ((ImageView) cartActivity3.findViewById(R.id.cart_delete_all_btn)).setSelected(true);
                CartActivity.CartAdapter cartAdapter2 = cartActivity3.adapter;
                if (cartAdapter2 != null) {
                    for (Map.Entry<Cart, CartViewModel> shopEntry2 : cartAdapter2.shopViewModels.entrySet()) {
                        shopEntry2.getValue().select();
                    }
                    return;
                }
                // An unassigned adapter throws here, as in the other branches.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            ((ImageView) cartActivity3.findViewById(R.id.cart_delete_all_btn)).setSelected(false);
            CartActivity.CartAdapter cartAdapter3 = cartActivity3.adapter;
            if (cartAdapter3 != null) {
                for (Map.Entry<Cart, CartViewModel> shopEntry3 : cartAdapter3.shopViewModels.entrySet()) {
                    shopEntry3.getValue().deselect();
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
