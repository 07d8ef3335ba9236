/*
 * Works like CartCountObserver and also shows the error through ApiManager.showError when the
 * request fails. On success it stores the server's count for the item in the view model.
 */
package app.cart

import android.content.Context
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.cart.NCartItemCount

class CartCountToastObserver(
    val itemView: CartItemView,
    val item: Cart.Item,
    context: Context
) : LoadingObserver<NCartItemCount>(context, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: NCartItemCount) {
        loadingDialog?.dismissLater()
        itemView.cartViewModel.updateCount(item, t.cartItemCount!!.count)
    }
}
