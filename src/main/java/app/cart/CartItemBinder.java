/*
 * Observer that updates one part of a cart item view when a value changes: kind 0 treats the value
 * as a Boolean for the select icon's selected state, and any other kind treats it as a Sku and
 * shows its name.
 */
package app.cart;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cyrivia.client.R;
import com.cyrivia.client.goods.Sku;

public final class CartItemBinder implements Observer {

    /** 回调类型 */
    public final int kind;
    /** 拥有者 */
    public final CartItemView owner;

    public CartItemBinder(CartItemView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0:
                ((ImageView) owner.findViewById(R.id.cart_item_select_iv)).setSelected((Boolean) o);
                return;
            default:
                // Any non-Sku value reaching this branch throws ClassCastException.
                Sku sku = (Sku) o;
                ((TextView) owner.findViewById(R.id.cart_item_sku_tv)).setText(sku.getName());
                return;
        }
    }
}
