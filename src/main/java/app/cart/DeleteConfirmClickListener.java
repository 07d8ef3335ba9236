/*
 * Handles the positive button of cart delete confirmations: it dismisses the dialog and then
 * passes item ids to the activity's deleteItems. Kind 0 is built with a ready list of ids. Kind 1
 * is built with Cart.Item objects and extracts their ids first. The two constructors differ only
 * in argument order, and that order is what selects the kind.
 */
package app.cart;

import android.app.Dialog;
import android.view.View;

import com.cyrivia.client.cart.Cart;
import com.cyrivia.client.cart.CartActivity;

import java.util.ArrayList;
import java.util.List;

import app.widget.ConfirmDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final CartActivity activity;
    /**
     * Holds Long ids under kind 0 but Cart.Item objects under kind 1, as the casts in onClick
     * show.
     */
    public final List cartItemIds;
    public final ConfirmDialog dialog;
    public final int kind;

    public DeleteConfirmClickListener(ConfirmDialog confirmDialog, CartActivity cartActivity, List list) {
        this.kind = 0;
        this.dialog = confirmDialog;
        this.activity = cartActivity;
        this.cartItemIds = list;
    }

    public DeleteConfirmClickListener(ConfirmDialog confirmDialog, List list, CartActivity cartActivity) {
        this.kind = 1;
        this.dialog = confirmDialog;
        this.cartItemIds = list;
        this.activity = cartActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            Dialog dialog2 = this.dialog;
            CartActivity cartActivity = this.activity;
            List<Long> list = this.cartItemIds;
            int i2 = CartActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(dialog2, "$dialog");
            Intrinsics.checkNotNullParameter(cartActivity, "this$0");
            Intrinsics.checkNotNullParameter(list, "$cartItemIds");
            // The dialog is dismissed before deletion is requested, so it is already gone when
            // deleteItems runs.
            dialog2.dismiss();
            cartActivity.deleteItems(list);
        } else {
            Dialog dialog3 = this.dialog;
            Iterable<Cart.Item> iterable = (Iterable) this.cartItemIds;
            CartActivity cartActivity2 = this.activity;
            int i3 = CartActivity.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(dialog3, "$dialog");
            Intrinsics.checkNotNullParameter(iterable, "$cartItems");
            Intrinsics.checkNotNullParameter(cartActivity2, "this$0");
            dialog3.dismiss();
            // The capacity hint uses the collection's size when the iterable is a collection and
            // 10 otherwise; the ids keep the items' order.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Cart.Item item : iterable) {
                arrayList.add(Long.valueOf(item.getId()));
            }
            cartActivity2.deleteItems(arrayList);
        }
    }
}
