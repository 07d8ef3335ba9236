/*
 * Handles clicks on a cart item. Kind 0 toggles the item's checked flag, looking up its
 * CartItemViewModel by the Cart.Item key and asking CartViewModel to refresh. Any other kind
 * checks the item's current Sku against its goods, then either opens a SkuPickerDialog whose
 * result goes to a SkuChangeListener or shows a toast.
 */
package app.cart;

import android.view.View;

import com.cyrivia.client.cart.Cart;
import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.goods.Goods;
import com.cyrivia.client.goods.Sku;

import app.listener2.SkuPickerDialog;
import toast.ToastUtils;

public final class CartItemClickListener implements View.OnClickListener {

    /** 点击行为类型 */
    public final int kind;
    /** 购物车项目 */
    public final Cart.Item cartItem;
    /** 拥有者 */
    public final CartItemView owner;

    public CartItemClickListener(CartItemView cartItemView, Cart.Item cartItem, int kind) {
        this.kind = kind;
        this.owner = cartItemView;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The new state is the opposite of the clicked view's selected flag, so an
                // unselected icon yields true.
                boolean highlight = !v.isSelected();
                CartViewModel cartViewModel = owner.cartViewModel;
                // 切换选中状态
                CartItemViewModel itemViewModel = cartViewModel.itemViewModels.get(cartItem);
                // An item with no view model is skipped, and no refresh happens.
                if (itemViewModel != null) {
                    itemViewModel.checked.setValue(highlight);
                    cartViewModel.refresh();
                }
                return;
            }
            default: {
                Goods goods = cartItem.getGoods();
                CartViewModel cartViewModel = owner.cartViewModel;
                CartItemViewModel itemViewModel = cartViewModel.itemViewModels.get(cartItem);
                Sku sku = (Sku) itemViewModel.sku.getValue();
                // The check uses the Sku id held in the item's view model, not one stored on the
                // cart item.
                if (!ToastUtils.isSkuValid(goods, sku.getId())) {
                    ToastUtils.show(owner.getContext(), "SKU格式错误");
                } else {
                    // 弹出规格选择框
                    CartActivity activity = owner.activity;
                    long id = sku.getId();
                    SkuPickerDialog dialog = new SkuPickerDialog(activity, goods, id, false);
                    dialog.listener = new SkuChangeListener(owner, dialog);
                    dialog.show();
                }
                return;
            }
        }
    }
}
