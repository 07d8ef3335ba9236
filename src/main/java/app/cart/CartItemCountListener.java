/*
 * Serves two roles for a cart item's quantity. As an Observer, it shows the new count and enables
 * the minus button only while the count exceeds the goods' minimum quantity. As an RxJava
 * Consumer, it sends a change request: kind 1 decreases and any other kind increases. The call
 * runs on the io scheduler, delivers on the main thread and is bound to the owner view before
 * subscribing.
 */
package app.cart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.Cart;

import app.network.ApiManager;
import app.util.ViewBindKt;

public final class CartItemCountListener implements Observer, io.reactivex.rxjava3.functions.Consumer {

    /** 点击行为类型 */
    public final int kind;
    /** 拥有者 */
    public final CartItemView owner;
    /** 购物车项目 */
    public final Cart.Item cartItem;

    public CartItemCountListener(CartItemView owner, Cart.Item cartItem, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.cartItem = cartItem;
    }

    @Override
    public void onChanged(Object o) {
        // Example: with a minimum of 1, a count of 1 disables minus and a count of 2 enables it.
        Integer count = (Integer) o;
        ((TextView) owner.findViewById(R.id.cart_item_count_tv)).setText(String.valueOf(count));
        ((ImageView) owner.findViewById(R.id.cart_item_minus_iv)).setEnabled(count > cartItem.getGoods().getMinimumQuantity());
    }

    /** 数量增减点击回调 */
    @Override
    public void accept(Object o) {
        // Any kind other than 1, including 0, takes the increase branch.
        switch (kind) {
            case 1: {
                // 请求减少数量
                long id = cartItem.getId();
                // The item id and the literal "dec" select the change, and the increase branch
                // sends the same call with "inc".
                io.reactivex.rxjava3.core.Single request = ApiManager.INSTANCE.getCartApi().changeCartNumber(id, "dec").subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                // Binding to owner ties the request's lifetime to the item view; decrease
                // responses go to CartCountObserver, which only logs a failure.
                io.reactivex.rxjava3.core.Single bound = ViewBindKt.bind(request.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), owner);
                Context context = owner.getContext();
                bound.subscribe(new CartCountObserver(owner, cartItem, context));
                return;
            }
            default: {
                // 请求增加数量
                long id = cartItem.getId();
                io.reactivex.rxjava3.core.Single request = ApiManager.INSTANCE.getCartApi().changeCartNumber(id, "inc").subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                // Increase responses go to CartCountToastObserver, which also shows a failure.
                io.reactivex.rxjava3.core.Single bound = ViewBindKt.bind(request.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), owner);
                Context context = owner.getContext();
                bound.subscribe(new CartCountToastObserver(owner, cartItem, context));
                return;
            }
        }
    }
}
