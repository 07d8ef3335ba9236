/*
 * Handles a cart quantity change by writing the count returned by the server into the item view's
 * CartViewModel for that item. On failure it adds only a stack-trace log to the base handling, so
 * the user sees no error message here.
 */
package app.cart

import android.content.Context
import app.network.LoadingObserver
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.cart.NCartItemCount

class CartCountObserver(
    val itemView: CartItemView,
    val item: Cart.Item,
    context: Context
) : LoadingObserver<NCartItemCount>(context, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: NCartItemCount) {
        loadingDialog?.dismissLater()
        // cartItemCount is asserted non-null, so a reply without it throws inside onSuccess.
        itemView.cartViewModel.updateCount(
            item,
            t.cartItemCount!!.count
        )
    }
}
