package app.cart;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.Cart;

import app.network.ApiManager;
import handler.CartCountHandler;
import app.runtime.ResultRouter;
import rx.AutoDisposeHelper;

/**
 * Acts both as the count observer and as the click callback for the minus and plus buttons.
 */
public final class CartItemCountListener implements Observer, cd.c_2 {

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
        Integer count = (Integer) o;
        ((TextView) owner.findViewById(R.id.cart_item_count_tv)).setText(String.valueOf(count));
        ((ImageView) owner.findViewById(R.id.cart_item_minus_iv)).setEnabled(count > cartItem.getGoods().getMinimumQuantity());
    }

    /** 数量增减点击回调 */
    @Override
    public void b(Object o) {
        switch (kind) {
            // Kind 1 sends "dec"; any other kind sends "inc".
            case 1: {
                // 请求减少数量
                long id = cartItem.getId();
                zc.l_2 request = ApiManager.Companion.getService().changeCartCount(id, "dec").i(sd.a_2.b);
                // Binding to owner ties the request's lifetime to the item view; decrease
                // responses go through CartCountHandler.
                zc.l_2 bound = AutoDisposeHelper.bindTo(new jd.b_2<>(request, CartCountHandler.INSTANCE).f(yc.b_2.a()), owner);
                Context context = owner.getContext();
                bound.a(new DecreaseCountObserver(owner, cartItem, context));
                return;
            }
            default: {
                // 请求增加数量
                long id = cartItem.getId();
                zc.l_2 request = ApiManager.Companion.getService().changeCartCount(id, "inc").i(sd.a_2.b);
                // Increase responses go through ResultRouter instead of CartCountHandler.
                zc.l_2 bound = AutoDisposeHelper.bindTo(new jd.b_2<>(request, ResultRouter.INSTANCE).f(yc.b_2.a()), owner);
                Context context = owner.getContext();
                bound.a(new IncreaseCountObserver(owner, cartItem, context));
                return;
            }
        }
    }
}
