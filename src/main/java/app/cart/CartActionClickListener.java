/*
 * Handles clicks in a cart item's action bar: kind 0 only hides the bar, while any other kind
 * hides it and posts the owner's cart item to the view model's removal event.
 */
package app.cart;

import android.view.View;

import com.cyrivia.client.R;

public final class CartActionClickListener implements View.OnClickListener {

	/** 点击行为类型 */
	public final int kind;
	/** 拥有者 */
	public final CartItemView owner;

	public CartActionClickListener(CartItemView owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0:
				// 隐藏操作栏
				owner.findViewById(R.id.cart_action_container).setVisibility(View.GONE);
				return;
			default:
				// 隐藏操作栏并移除该商品
				owner.findViewById(R.id.cart_action_container).setVisibility(View.GONE);
				CartViewModel cartViewModel = owner.cartViewModel;
				// LiveData.setValue must run on the main thread, which click callbacks do.
				cartViewModel.removeItemEvent.setValue(owner.cartItem);
				return;
		}
	}
}
