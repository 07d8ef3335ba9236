/*
 * Collects several cart-screen callbacks in one class, and kind only changes what onChanged does.
 * The toolbar edit item toggles the adapter's editing mode and the delete bar. A true Boolean from
 * an Rx stream reloads the cart and refreshes the shared cart count, and pull-to-refresh reloads
 * the cart. Observed values either update the item-count label or start a delete confirmation for
 * a single item.
 */
package app.cart;

import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.Cart;
import com.cyrivia.client.cart.CartActivity;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import app.display.DisplayUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class CartActivityCallbacks implements Toolbar.OnMenuItemClickListener, Observer, Consumer, OnRefreshListener {
    public final CartActivity activity;
    public final int kind;

    /**
     * Every branch stores the same activity, so kind has no effect on construction.
     */
    public CartActivityCallbacks(CartActivity cartActivity, int i) {
        this.kind = i;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    this.activity = cartActivity;
                    return;
                }
                this.activity = cartActivity;
                return;
            }
            this.activity = cartActivity;
            return;
        }
        this.activity = cartActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CartActivity cartActivity = this.activity;
        int i = CartActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(cartActivity, "this$0");
        int itemId = menuItem.getItemId();
        // Any other menu item returns false, leaving it to other handlers.
        if (itemId == R.id.tool_bar_edit) {
            CartActivity.CartAdapter cartAdapter = cartActivity.adapter;
            if (cartAdapter != null) {
                // Turning editing on shows the delete bar and turning it off hides it.
                // notifyDataSetChanged rebinds every row so each redraws for the new mode, and the
                // menu title switches between two string resources.
                if (!cartAdapter.isEditing) {
                    cartAdapter.isEditing = true;
                    ((LinearLayout) cartAdapter.activity.findViewById(R.id.cart_delete_container)).setVisibility(0);
                    cartAdapter.notifyDataSetChanged();
                    menuItem.setTitle(2131755131);
                } else {
                    cartAdapter.isEditing = false;
                    ((LinearLayout) cartAdapter.activity.findViewById(R.id.cart_delete_container)).setVisibility(8);
                    cartAdapter.notifyDataSetChanged();
                    menuItem.setTitle(2131755126);
                }
                return true;
            }
            // Reaching this line means the adapter was never assigned; the helper throws, so the
            // throw below is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return false;
    }

    @Override
    public final void accept(Object obj) {
        CartActivity cartActivity = this.activity;
        Boolean bool = (Boolean) obj;
        int i = CartActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(cartActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // A false value does nothing; true reloads the list first and then asks the repository to
        // refresh the count.
        if (bool.booleanValue()) {
            cartActivity.loadCart();
            CartRepository.INSTANCE.refreshCartCount();
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 1 expects an Integer and shows it as "N items in total". Any other kind expects a
        // Cart.Item and asks to delete only that item's id.
        if (this.kind == 1) {
            CartActivity cartActivity = this.activity;
            Integer num = (Integer) obj;
            int i4 = CartActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(cartActivity, "this$0");
            ((TextView) cartActivity.findViewById(R.id.cart_count)).setText("共" + num + "件商品");
        } else {
            CartActivity cartActivity2 = this.activity;
            Cart.Item item = (Cart.Item) obj;
            Intrinsics.checkNotNullParameter(cartActivity2, "this$0");
            // confirmDelete takes a list, so the single id is wrapped in an immutable one-element
            // list.
            List<Long> singleIdList = java.util.Collections.singletonList(item.getId());
            int i5 = CartActivity.DEFAULT_FLAG;
            cartActivity2.confirmDelete(singleIdList);
        }
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        CartActivity cartActivity = this.activity;
        int i = CartActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(cartActivity, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        cartActivity.loadCart();
    }
}
